/*
 * Checks start-up. Online, the splash screen opens MainActivity after exactly two seconds and
 * finishes. Offline, it shows an alert and starts nothing, and OK closes it. MainActivity keeps
 * its two tabs and pager pages in step, records the first launch and cancels its timer when
 * destroyed.
 */
package com.belvalix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void onlineStartOpensTheMainScreenAfterTwoSeconds() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// At 1900 ms nothing may have started; the next 100 ms must start MainActivity, pinning
		// the delay at 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		// peek leaves the intent queued; getNextStartedActivity below takes it.
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineStartSaysSoAndOkCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app reads as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet service not available", shadowOf(dialog).getTitle());
		// Three seconds, well past the online delay, must still start nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenKeepsTabsAndPagesInStep() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(2, main.mActionBar.getTabCount());
		assertEquals("Videos Search", main.mActionBar.getTabAt(0).getText());
		assertEquals("Downloaded Videos", main.mActionBar.getTabAt(1).getText());
		// The tags follow FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming,
		// so this finds the fragment at each page.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") instanceof FragmentTab1);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1") instanceof FragmentTab3);
		main.mActionBar.selectTab(main.mActionBar.getTabAt(1));
		// Selecting a tab moves the pager, and moving the pager selects the tab.
		assertEquals(1, main.mPager.getCurrentItem());
		main.mPager.setCurrentItem(0);
		assertEquals(0, main.mActionBar.getSelectedNavigationIndex());
		// "firstTime" defaults to 0 when unset and is expected to be 1 after a start.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("firstTime", 0));
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// destroyed otherwise, e.g. on rotation, it stops its ad timer too
		MainActivity rotated = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so this proves
		// destroy() cancelled it.
		assertThrows(IllegalStateException.class, () -> rotated.timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1));
	}
}
