/*
 * Prints what the app shows at launch instead of asserting. It resolves the launcher intent,
 * builds that activity, lets two seconds of main-looper time pass, then builds the activity
 * started next as MainActivity. It then prints the tab labels and the view tree of the pager's
 * first child.
 */
package com.belvalix.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as Android does: the manifest's launcher activity, then the activity it asks for. Run: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = open(launch);
		System.out.println("Started " + activity.getClass().getSimpleName());
		// Two seconds reaches the splash screen's delayed start; with less, no next activity would
		// be found.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			System.out.println("It asked for no other activity");
			return;
		}
		// A ClassCastException here means the launcher started something other than MainActivity.
		MainActivity main = (MainActivity) open(next);
		System.out.println("Started " + main.getClass().getSimpleName() + ", tabs:");
		for (int i = 0; i < main.mActionBar.getTabCount(); i++)
			System.out.println("  [" + main.mActionBar.getTabAt(i).getText() + "]");
		System.out.println("Search page:");
		print(main.mPager.getChildAt(0), "  ");
	}

	private Activity open(Intent intent) throws Exception {
		// Robolectric builds activities from a class, so the intent's component name is loaded
		// reflectively.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void print(View view, String indent) {
		// Views without an id print none; the others print their resource entry name.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Depth-first, indenting two more spaces per level.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
