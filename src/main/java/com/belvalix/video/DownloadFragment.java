/*
 * Wraps the platform DownloadManager for one tracked download. Starting enqueues a fixed video URL
 * into the public Downloads folder, keeps the returned id and toggles which views are enabled.
 * Querying reads that id's row, logs its columns and toasts a status. A broadcast receiver shows a
 * toast when the notification is clicked and re-enables the start view for any other download
 * broadcast.
 */
package com.belvalix.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadFragment {
	/**
	 * -1 means nothing has been enqueued yet; queryStatus filters on this id, so it should be
	 * called only after startDownload.
	 */
	private long lastDownload = -1L;
	private DownloadManager mgr = null;
	public Context con;
	/**
	 * Any action other than a notification click, such as a download completing, re-enables start
	 * so another download can be queued.
	 */
	private BroadcastReceiver onEvent = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.ACTION_NOTIFICATION_CLICKED
					.equals(intent.getAction()))
				Toast.makeText(context, R.string.hi, Toast.LENGTH_LONG).show();
			else
				DownloadFragment.this.start.setEnabled(true);
		}
	};
	private View query = null;
	private View start = null;

	private void queryStatus(View view) {
		Cursor cursor = this.mgr.query(new DownloadManager.Query()
				.setFilterById(this.lastDownload));
		if (cursor == null)
			Toast.makeText(this.con, R.string.download_not_found, Toast.LENGTH_LONG).show();
		else {
			cursor.moveToFirst();
			Log.d(getClass().getName(),
					"COLUMN_ID: "
							+ cursor.getLong(cursor
									.getColumnIndex(DownloadManager.COLUMN_ID)));
			Log.d(getClass().getName(),
					"COLUMN_BYTES_DOWNLOADED_SO_FAR: "
							+ cursor.getLong(cursor
									.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
			Log.d(getClass().getName(),
					"COLUMN_LAST_MODIFIED_TIMESTAMP: "
							+ cursor.getLong(cursor
									.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
			Log.d(getClass().getName(),
					"COLUMN_LOCAL_URI: "
							+ cursor.getString(cursor
									.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));

			Log.d(getClass().getName(),
					"COLUMN_STATUS: "
							+ cursor.getInt(cursor
									.getColumnIndex(DownloadManager.COLUMN_STATUS)));
			Log.d(getClass().getName(),
					"COLUMN_REASON: "
							+ cursor.getInt(cursor
									.getColumnIndex(DownloadManager.COLUMN_REASON)));
			// Reads the status column again from the row already positioned by moveToFirst, so it
			// must run before the cursor is closed.
			Toast.makeText(this.con, statusMessage(cursor),
					Toast.LENGTH_LONG).show();
			cursor.close();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void startDownload(View view) {
		Uri uri = Uri.parse("http://commonsware.com/misc/test.mp4");
		// Creates the public Downloads folder first because setDestinationInExternalPublicDir
		// needs it to exist.
		Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).mkdirs();
		DownloadManager.Request request = new DownloadManager.Request(
				uri);
		// Limited to mobile or Wi-Fi and blocked while roaming; the file is saved as test.mp4 in
		// public Downloads.
		request
				.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
						| DownloadManager.Request.NETWORK_WIFI)
				.setAllowedOverRoaming(false)
				.setTitle("Demo")
				.setDescription("Something useful. No, really.")
				.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, "test.mp4");
		// The id returned by enqueue is the only handle queryStatus uses to find this download
		// later.
		this.lastDownload = this.mgr.enqueue(request);
		// Start stays disabled until onEvent sees a non-click broadcast.
		view.setEnabled(false);
		this.query.setEnabled(true);
	}

	private String statusMessage(Cursor cursor) {
		cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
		return "???";
	}
}
