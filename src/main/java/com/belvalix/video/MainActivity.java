/*
 * Hosts a two-page ViewPager under action bar tabs and keeps page and tab selection in step, each
 * side updating the other from its listener. It loads one full-screen interstitial ad in onCreate.
 * That ad is shown from a repeating timer, on every page or tab change, and on back press. The
 * timer is created in onCreate and cancelled in onBackPressed and onDestroy, so it must exist
 * before either of those runs.
 */
package com.belvalix.video;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SherlockFragmentActivity {
	ActionBar mActionBar;
	ViewPager mPager;
	ActionBar.Tab tab;
	Timer timer;

	private InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Fires first after 100000 ms (100 s) and then every 180000 ms (3 min), on the Timer's own
	 * background thread.
	 */
	private void initFullScreenAdTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerMethod();
			}
		}, 100000, 180000);
	}

	/**
	 * Timer tasks run off the main thread, so the ad is shown through runOnUiThread.
	 */
	private void timerMethod() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				interstitial.show();
			}
		});
	}

	/**
	 * Finishes the activity and stops the timer, so no further timed ads fire after the user
	 * leaves.
	 */
	public void onBackPressed() {
		interstitial.show();
		finish();
		timer.cancel();

		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		// Stops the background timer thread so it no longer posts work to a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// FullScreen
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// The ad is requested only here; every later show call relies on this single load.
		interstitial.loadAd(adRequest);
		initFullScreenAdTimer();

		// This removes the default app title
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);

		// This removes the default app icon
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);

		// Then we get the ActionBar
		mActionBar = getSupportActionBar();

		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mPager = (ViewPager) findViewById(R.id.pager);

		FragmentManager fm = getSupportFragmentManager();

		/* Attach a listener to check for page changes */
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Keeps the action bar tab in step when the user swipes between pages.
				mActionBar.setSelectedNavigationItem(position);
				interstitial.show();
			}
		});

		ViewPagerAdapter adapter = new ViewPagerAdapter(fm);

		mPager.setAdapter(adapter);

		final ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			/* Update the ViewPager if a tab is selected */
			@Override
			public void onTabSelected(ActionBar.Tab tab,
					android.support.v4.app.FragmentTransaction ft) {
				/* Let the ViewPager be updated */
				mPager.setCurrentItem(tab.getPosition());
				interstitial.show();
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab,
					android.support.v4.app.FragmentTransaction ft) {
				// Hide the Soft Keyboard
				final InputMethodManager imgr = (InputMethodManager) MainActivity.this
						.getSystemService(MainActivity.INPUT_METHOD_SERVICE);
				// Hides the keyboard using the window token of the Cons.txtsongname view, so that
				// view must already exist whenever a tab is left.
				imgr.hideSoftInputFromWindow(
						Cons.txtsongname.getWindowToken(), 0); // tab unselected

				interstitial.show();
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab,
					android.support.v4.app.FragmentTransaction ft) {

				interstitial.show();
			}
		};

		// Tab order matches ViewPagerAdapter positions: index 0 is the search page and index 1 is
		// the downloads page.
		tab = mActionBar.newTab().setText("Videos Search").setTabListener(tabListener);
		mActionBar.addTab(tab);

		tab = mActionBar.newTab().setText("Downloaded Videos").setTabListener(tabListener);
		mActionBar.addTab(tab);

		SharedPreferences sharedPrefrence = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefrence.edit();
		// Stores firstTime as 1 on every creation; commit writes synchronously before onCreate
		// continues.
		editor.putInt("firstTime", 1);
		editor.commit();

	}

}
