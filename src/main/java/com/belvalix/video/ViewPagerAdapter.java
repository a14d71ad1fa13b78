package com.belvalix.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Two pages: 0 is FragmentTab1 and 1 is FragmentTab3. PAGE_COUNT has to match the cases below.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;
	/** Constructor of the class */
	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/** Returns the number of pages */
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	/** Returns the fragment for the every page */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new FragmentTab1();
			break;
		case 1:
			fragment = new FragmentTab3();
			break;
		}
		// Any position outside 0 and 1 returns null.
		return fragment;
	}
}
