/*
 * Starts a video download from three parameters: URL, display name and a numeric format code. The
 * background step ensures the media folder exists, counts the download and posts a notification
 * whose tap opens the target file. Back on the UI thread, the actual transfer goes to
 * DownloadService together with a result receiver. Each progress result then updates that same
 * notification, the row entry this task added to the shared download list, and the second tab.
 */
package com.belvalix.video;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.Toast;

import java.io.File;

class DownloadFileAsync extends AsyncTask<String, String, String> {
	Notification notification;
	PendingIntent contentIntent;
	NotificationManager notificationManager;
	Context context;
	CharSequence contentTitle;
	CharSequence contentText;
	CharSequence tickerText;
	int HELLO_ID = 1;
	String decoded;
	File localFile2;
	Boolean isalbum;
	private int icon;
	private long time;
	/**
	 * Static, so each new task overwrites the name for every instance still running; the
	 * notification title always uses the latest value.
	 */
	public static String songName;
	String[] temp = new String[5];
	String fname;
	DownloadInfo1 mInfo;

	DownloadFileAsync(Context context) {
		this.context = context;
	}

	/**
	 * Maps the format code to a file extension: "248" gives "WebM", and any other number or a
	 * non-numeric string gives "mp4".
	 */
	private static String getqulity(String formatquality) {
		String qulity = "mp4";
		try {
			int formatid = Integer.parseInt(formatquality);
			switch (formatid) {
			case 248:
				qulity = "WebM";
				break;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			qulity = "mp4";
		}
		return qulity;

	}

	@SuppressLint("NewApi")
	protected String doInBackground(String[] params) {
		this.temp = params;
		// On API 9 and below nothing is prepared here, but onPostExecute still runs and reads
		// temp, which is assigned before this check.
		if (Build.VERSION.SDK_INT > 9) {
			Cons.download++;
			File dir = new File(FragmentTab3.MEDIA_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			songName = temp[1];
			downloadNotification();
			downloadnew();
		}

		return null;
	}

	public void downloadNotification() {
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.tickerText = "Downloading...";
		this.time = System.currentTimeMillis();
		this.notification = new Notification(R.drawable.ic_launcher,
				this.tickerText, this.time);
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONLY_ALERT_ONCE;
		this.contentTitle = ("Downloading " + songName);
		this.contentText = ("0" + "% complete");
		// The same character filter is used by DownloadService, so the notification's URI names
		// the file the service writes; "My Song!" with code "22" becomes "My_Song_.mp4".
		String fileName = (temp[1] + "." + getqulity(temp[2]))
				.replaceAll("[^a-zA-Z0-9.-]", "_");
		Uri fileUri = Uri
				.parse("file://" + FragmentTab3.MEDIA_PATH + "/" + fileName);
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.setDataAndType(fileUri, "video/*");
		this.contentIntent = PendingIntent.getActivity(this.context, 0,
				viewIntent, 0);
		this.notification.setLatestEventInfo(this.context, this.contentTitle,
				this.contentText, this.contentIntent);
		// HELLO_ID is 1 in every instance, so a later task's notification replaces an earlier one
		// instead of adding a second.
		this.notificationManager.notify(this.HELLO_ID, this.notification);
	}

	public void downloadnew() {
	}

	protected void onPostExecute(String result) {
		String fname = temp[1] + "." + getqulity(temp[2]);
		super.onPostExecute(result);

		Intent intent = new Intent(context, DownloadService.class);
		// add infos for the service which file to download and where to store
		intent.putExtra("url", temp[0]);
		intent.putExtra("songname", songName);
		intent.putExtra("filename", fname);
		// The Handler is created here on the UI thread, so onReceiveResult and the list update it
		// triggers also run on that thread.
		intent.putExtra("receiver", new DownloadReceiver(new Handler()));
		context.startService(intent);
		// Progress values later stored in this entry are percentages from 0 to 100.
		mInfo = new DownloadInfo1(fname, 100);
		Cons.downloadlist.add(mInfo);

		Toast.makeText(context,"Downloading Add into queue",Toast.LENGTH_SHORT).show();

	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(String[] values) {
		this.contentTitle = "Downloading " + songName;
		// Expects values[0] to be a whole-number percent string and values[1] the title to show; a
		// non-numeric percent throws NumberFormatException.
		this.contentText = Integer.parseInt(values[0]) + "% complete";
		this.notification.setLatestEventInfo(this.context, values[1],
				this.contentText, this.contentIntent);
		this.notificationManager.notify(this.HELLO_ID, this.notification);
		super.onProgressUpdate(values);
	}

	private class DownloadReceiver extends ResultReceiver {
		public DownloadReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// The service's final result bundle carries no "songname", so that last update shows a
			// null title with "100% complete".
			if (resultCode == DownloadService.UPDATE_PROGRESS) {
				int progress = resultData.getInt("progress");
				String songname = resultData.getString("songname");
				contentTitle = "Downloading " + songname;
				contentText = progress + "% complete";
				notification.setLatestEventInfo(context, songname, contentText,
						contentIntent);
				notificationManager.notify(HELLO_ID, notification);
				mInfo.setProgress(progress);
				FragmentTab2.downloadcomplete();
			}
		}
	}
}
