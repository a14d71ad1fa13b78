/*
 * Drives three screens under Robolectric: the stream player with its buffering dialog and video
 * view, the downloads list built from the shared Cons.downloadlist, and the loading notification.
 * Each test checks what the code puts on screen, reading fields only for the media controller and
 * the pause flag.
 */
package com.belvalix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void streamPlayerBuffersThenPlaysTheUrlAndCancelCloses() {
		Intent intent = new Intent().putExtra("url", "http://www.videobash.com/stream/3?v=3&start=0");
		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		// setup() runs the activity through onResume, so the buffering dialog is already the
		// latest one.
		ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(buffering.isShowing());
		assertEquals("Buffering...", shadowOf(buffering).getMessage());
		VideoView video = (VideoView) player.findViewById(R.id.VideoView);
		assertEquals("http://www.videobash.com/stream/3?v=3&start=0", shadowOf(video).getVideoURIString());
		// mMediaController is VideoView's private field, read by reflection to check that the
		// activity attached its own controller.
		assertSame(player.mediacontroller, ReflectionHelpers.getField(video, "mMediaController"));
		// Calling the prepared listener by hand plays the part of the media becoming ready, which
		// must close the dialog and start playback.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(buffering.isShowing());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		Button cancel = buffering.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Cancel", cancel.getText());
		cancel.performClick();
		// Draining the main looper runs whatever the click posted before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isFinishing());
	}

	@Test
	public void downloadsListShowsEachDownloadAndPauseToggles() {
		// Cons.downloadlist is static and outlives each test, so it is cleared to make this entry
		// row 0.
		Cons.downloadlist.clear();
		DownloadInfo1 info = new DownloadInfo1("clip.MP4.mp4", 2048);
		Cons.downloadlist.add(info);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The commit is asynchronous, hence the looper idle before reading the list.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentTab2()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		View row = FragmentTab2.listView.getChildAt(0);
		assertEquals("clip.MP4.mp4", ((TextView) row.findViewById(R.id.downloadFileName)).getText());
		// With no progress yet the text is "0/2048", and the bar's maximum is the file size.
		assertEquals("0/2048", ((TextView) row.findViewById(R.id.downloadprogress)).getText());
		assertEquals(2048, ((ProgressBar) row.findViewById(R.id.downloadProgressBar)).getMax());
		Button button = (Button) row.findViewById(R.id.downloadButton);
		assertEquals("Pause", button.getText());
		// Each click flips both the button label and info.isPause.
		button.performClick();
		assertEquals("Resume", button.getText());
		assertTrue(info.isPause);
		button.performClick();
		assertEquals("Pause", button.getText());
		assertFalse(info.isPause);
	}

	@Test
	public void loadingNotificationShowsProgressThenTheEndAndCancels() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// 7 is the id the notification is later looked up by.
		LoadNotification_ loading = new LoadNotification_(main, 7, "Surf lesson", 1);
		loading.updateNotification(40);
		// The notification's RemoteViews are inflated into a throwaway FrameLayout so their
		// widgets can be read.
		View view = shadowOf(manager).getNotification(7).contentView.apply(main, new FrameLayout(main));
		assertEquals(40, ((ProgressBar) view.findViewById(R.id.progressBar1)).getProgress());
		// An update of 40 shows as bar value 40 and text "40%".
		assertEquals("40%", ((TextView) view.findViewById(R.id.downloadprogress)).getText());
		assertEquals("Surf lesson", ((TextView) view.findViewById(R.id.detail)).getText());
		loading.endLoading("Done", "Saved to VideoDownloaded");
		view = shadowOf(manager).getNotification(7).contentView.apply(main, new FrameLayout(main));
		assertEquals("Done", ((TextView) view.findViewById(R.id.name)).getText());
		assertEquals("Saved to VideoDownloaded", ((TextView) view.findViewById(R.id.detail)).getText());
		loading.cancel();
		// After cancel the manager holds nothing under id 7.
		assertNull(shadowOf(manager).getNotification(7));
	}
}
