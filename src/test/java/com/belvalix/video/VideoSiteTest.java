package com.belvalix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.videobash.Site;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Search, pick, download and the Downloaded tab, through MainActivity against the site's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoSiteTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Site site;
	MainActivity main;
	ListView results;

	@Before
	public void setUp() throws Exception {
		File catalogue = tmp.newFolder("catalogue");
		StringBuilder index = new StringBuilder();
		// Titles 0 to 31 are 32 "surf lesson" matches, more than one 30-result page. Titles 32 and
		// 33 both hold "funny" and "cat", and 34 holds only "funny".
		String[] titles = new String[35];
		for (int i = 0; i < 32; i++)
			titles[i] = "Surf lesson " + i;
		titles[32] = "Funny Cat Jumps";
		titles[33] = "The cat is funny";
		titles[34] = "Funny Dog";
		for (int i = 0; i < titles.length; i++) {
			Files.write(new File(catalogue, i + ".mp4").toPath(), ("video " + i).getBytes());
			Files.write(new File(catalogue, i + ".jpg").toPath(), ("thumb " + i).getBytes());
			// Durations are 1:(10+i), so video 32 lasts 1:42 and video 33 lasts 1:43.
			index.append(i + ".mp4\t" + i + ".jpg\t1:" + (10 + i) + "\t" + titles[i] + "\n");
		}
		Files.write(new File(catalogue, "index.txt").toPath(), index.toString().getBytes());
		site = new Site(catalogue, 0);
		System.setProperty("http.proxyPort", "" + site.port());
		Cons.listAlbums.clear();
		Cons.downloadlist.clear();
		// Downloads and the Downloaded tab both use MEDIA_PATH, so it must be set before the
		// activity starts.
		FragmentTab3.MEDIA_PATH = tmp.newFolder("VideoDownloaded").getPath();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		results = (ListView) main.findViewById(R.id.listviewvideo);
	}

	@After
	public void tearDown() {
		System.setProperty("http.proxyPort", "9");
		site.stop();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of a 25 ms sleep, for worker threads, and 50 ms of main-looper time,
		// for posted results. That is about 5 s of real time before the final assertion fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	void search(String words, int expected) throws InterruptedException {
		Cons.txtsongname.setText(words);
		shadowOf(main).setCurrentFocus(Cons.txtsongname);
		main.findViewById(R.id.btnGo).performClick();
		// The non-empty log ensures a request really reached the server before the list size is
		// trusted.
		await(() -> site.log.size() > 0 && Cons.listAlbums.size() == expected);
	}

	String row(int position, int id) {
		return ((TextView) results.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsEveryTitleHoldingAllWordsWithDurationAndThumbnail() throws Exception {
		search("funny cat", 2);
		// Both results' thumbnails, ids 32 and 33, must have been served with 200.
		await(() -> site.log.contains("/thumb/33 200") && site.log.contains("/thumb/32 200"));
		// Rows follow catalogue order, so video 32 comes before 33.
		assertEquals("Funny Cat Jumps", row(0, R.id.name));
		assertEquals("1:42", row(0, R.id.detail));
		assertEquals("The cat is funny", row(1, R.id.name));
		assertEquals("1:43", row(1, R.id.detail));
		// Load more is shown even for a two-result list.
		assertEquals(View.VISIBLE, main.findViewById(R.id.loadMore).getVisibility());
	}

	@Test
	public void keyboardSearchWithoutMatchSaysNoResults() throws Exception {
		Cons.txtsongname.setText("volcano");
		shadowOf(main).setCurrentFocus(Cons.txtsongname);
		Cons.txtsongname.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No Results!!!", ShadowToast.getTextOfLatestToast().toString().trim());
		assertEquals(View.GONE, main.findViewById(R.id.loadMore).getVisibility());
	}

	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		// Page one holds 30 of the 32 matches; load more fetches page 2 and appends its last two.
		search("surf lesson", 30);
		main.findViewById(R.id.loadMore).performClick();
		await(() -> Cons.listAlbums.size() == 32);
		assertEquals("Surf lesson 31", Cons.listAlbums.get(31).title);
		assertTrue(site.log.contains("/search 200"));
	}

	@Test
	public void pickingAResultAndMp4StartsTheDownload() throws Exception {
		search("funny cat", 2);
		// Row 1 is video 33, "The cat is funny".
		results.performItemClick(results.getChildAt(1), 1, 1);
		AlertDialog searching = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Searching for video", shadowOf(searching).getTitle());
		// The searching dialog gives way once the video page has been read and a stream URL found.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != searching);
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Settings", shadowOf(settings).getTitle());
		assertArrayEquals(new CharSequence[] { "MP4" }, shadowOf(settings).getItems());
		shadowOf(settings).clickOnItem(0);
		await(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
		Intent download = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		// The page's stream URL, "/stream/33?v=33", arrives with "&start=0" appended.
		assertEquals("http://www.videobash.com/stream/33?v=33&start=0", download.getStringExtra("url"));
		// The name is the title plus ".MP4.mp4"; the saved file below has its spaces replaced by
		// underscores.
		assertEquals("The cat is funny.MP4.mp4", download.getStringExtra("filename"));
		Notification posted = notification();
		assertEquals("Downloading...", posted.tickerText);
		assertTrue(new File(FragmentTab3.MEDIA_PATH).isDirectory());

		// as on Android, the receiver's results reach it on the main thread, one at a time
		ResultReceiver receiver = download.getParcelableExtra("receiver");
		// The receiver is swapped before the service is built, so each result is posted to the
		// main looper and delivered while await idles.
		download.putExtra("receiver", new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				new Handler(Looper.getMainLooper()).post(() -> receiver.send(resultCode, resultData));
			}
		});
		DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
		// onHandleIntent runs on the test thread, so the file is complete when it returns.
		service.onHandleIntent(download);
		File saved = new File(FragmentTab3.MEDIA_PATH, "The_cat_is_funny.MP4.mp4");
		assertEquals("video 33", new String(Files.readAllBytes(saved.toPath())));
		await(() -> "100% complete".equals(shadowOf(notification()).getContentText()));
		// "100/100" shows the list entry counts in percent, with size 100.
		assertEquals("100/100", Cons.downloadlist.get(0).getdownloadsize());
		main.mPager.setCurrentItem(1);
		await(() -> FragmentTab3.arry.contains("The_cat_is_funny.MP4.mp4"));
	}

	@Test
	public void downloadTheSiteCanNotServeGivesUp() throws Exception {
		// No video 99 exists, so every request for it gets a 404.
		Intent download = new Intent().putExtra("url", "http://www.videobash.com/stream/99?v=99&start=0").putExtra("filename", "gone.MP4");
		DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
		// A daemon thread with a 10 s join fails the test, rather than hanging the run, if the
		// download never gives up.
		Thread downloading = new Thread(() -> service.onHandleIntent(download));
		downloading.setDaemon(true);
		downloading.start();
		downloading.join(10000);
		assertFalse(downloading.isAlive());
	}

	/** Picks a result and waits for the "Searching for video" dialog to close: returns the dialog shown last. */
	AlertDialog pick(int position) throws InterruptedException {
		// No row view is passed; only the position and id.
		results.performItemClick(null, position, position);
		AlertDialog searching = ShadowAlertDialog.getLatestAlertDialog();
		await(() -> !searching.isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void pickingAVideoWithoutAStreamSaysNoDownloadable() throws Exception {
		// Without 33.mp4, video 33's page has no player, but its thumbnail still loads.
		new File(tmp.getRoot(), "catalogue/33.mp4").delete();
		search("funny cat", 2);
		assertEquals("Settings", shadowOf(pick(0)).getTitle());
		// the removed video's page has no player
		assertEquals("Searching for video", shadowOf(pick(1)).getTitle());
		assertEquals("Settings", shadowOf(pick(0)).getTitle());
		// the page can't be fetched
		site.stop();
		assertEquals("Searching for video", shadowOf(pick(0)).getTitle());
		// Two toasts, one for the removed video and one for the failed fetch.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("No downloadable", ShadowToast.getTextOfLatestToast());
	}

	Notification notification() {
		// Download notifications are expected under id 1.
		return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void downloadedTabPlaysAndDeletes() throws Exception {
		File video = new File(FragmentTab3.MEDIA_PATH, "clip.mp4");
		Files.write(video.toPath(), "video".getBytes());
		// A new activity is built so the Downloaded tab lists the file written just before.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.mPager.setCurrentItem(1);
		ListView downloaded = (ListView) main.findViewById(R.id.listviewdownloaded);
		assertEquals("clip.mp4", downloaded.getItemAtPosition(0));
		downloaded.performItemClick(null, 0, 0);
		// In the item dialog, item 0 plays and item 1 deletes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("file://" + video.getPath(), play.getDataString());
		downloaded.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(video.exists());
		// Deleting removes the file and empties the list's adapter.
		assertEquals(0, downloaded.getAdapter().getCount());
	}
}
