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
import android.os.Environment;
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
	public static String songName;
	String[] temp = new String[5];
	String fname;
	DownloadInfo1 mInfo;

	DownloadFileAsync(Context paramContext) {
		this.context = paramContext;
	}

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
	protected String doInBackground(String[] paramArrayOfString) {
		this.temp = paramArrayOfString;
		if (Build.VERSION.SDK_INT > 9) {
			Cons.download++;
			String url = temp[0];
			String format = getqulity(temp[2]);
			Uri localUri1 = Uri
					.parse("/VideoDownloaded" + temp[1]);
			Uri localUri2 = Uri.parse(url);
			File localFile1 = new File(FragmentTab3.MEDIA_PATH);
			if (!localFile1.exists()) {
				localFile1.mkdirs();
			}
			songName = temp[1];
			downloadNotification();
			downloadnew();
		}

		return null;
	}

	public void downloadNotification() {
		this.notificationManager = (NotificationManager) this.context
				.getSystemService("notification");
		this.notificationManager = (NotificationManager) this.context
				.getSystemService("notification");
		String str1 = "Downloading...";
		this.tickerText = str1;
		long l = System.currentTimeMillis();
		this.time = l;
		int i = R.drawable.ic_launcher;
		String str2 = this.tickerText.toString();
		long l2 = this.time;
		this.notification = new Notification(i, str2, l2);
		int k = this.notification.flags;
		this.notification.flags = (0x18 | k);
		this.context = this.context;
		this.contentTitle = ("Downloading " + songName);
		this.contentText = ("0" + "% complete");
		String str3 = getqulity(temp[2]);
		String str4 = (temp[1] + "." + str3)
				.replaceAll("[^a-zA-Z0-9.-]", "_");
		Uri localUri = Uri
				.parse("file://" + FragmentTab3.MEDIA_PATH + "/" + str4);
		Intent localIntent = new Intent("android.intent.action.VIEW");
		localIntent.setDataAndType(localUri, "video/*");
		this.contentIntent = PendingIntent.getActivity(this.context, 0,
				localIntent, 0);
		this.notification.setLatestEventInfo(this.context, this.contentTitle,
				this.contentText, this.contentIntent);
		this.notificationManager.notify(this.HELLO_ID, this.notification);
	}

	public void downloadnew() {
	}

	protected void onPostExecute(String paramString) {
		String str = getqulity(temp[2]);
		String fname = temp[1] + "." + str;
		super.onPostExecute(paramString);

		Intent intent = new Intent(context, DownloadService.class);
		// add infos for the service which file to download and where to store
		intent.putExtra("url", temp[0]);
		intent.putExtra("songname", songName);
		intent.putExtra("filename", fname);
		intent.putExtra("receiver", new DownloadReceiver(new Handler()));
		context.startService(intent);
		mInfo = new DownloadInfo1(fname, 100);
		Cons.downloadlist.add(mInfo);

		Toast.makeText(context,"Downloading Add into queue",Toast.LENGTH_SHORT).show();

	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(String[] paramArrayOfString) {
		String str1 = "Downloading " + songName;
		this.contentTitle = str1;
		int i = Integer.parseInt(paramArrayOfString[0]);
		String str2 = i + "% complete";
		this.contentText = str2;
		Notification localNotification = this.notification;
		CharSequence str3 = paramArrayOfString[1];
		CharSequence localCharSequence = this.contentText;
		PendingIntent localPendingIntent = this.contentIntent;
		localNotification.setLatestEventInfo(this.context, str3,
				localCharSequence, localPendingIntent);
		this.notificationManager.notify(this.HELLO_ID, this.notification);
		super.onProgressUpdate(paramArrayOfString);
	}

	private class DownloadReceiver extends ResultReceiver {
		public DownloadReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			if (resultCode == DownloadService.UPDATE_PROGRESS) {
				int progress = resultData.getInt("progress");
				String str1 = resultData.getString("songname");
				String str1a = "Downloading " + str1;
				contentTitle = str1a;
				String str2a = progress + "% complete";
				contentText = str2a;
				notification.setLatestEventInfo(context, str1, contentText,
						contentIntent);
				notificationManager.notify(HELLO_ID, notification);
				mInfo.setProgress(progress);
				FragmentTab2.downloadcomplete();
			}
		}
	}
}
