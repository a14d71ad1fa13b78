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
	private long lastDownload = -1L;
	private DownloadManager mgr = null;
	public Context con;
	private BroadcastReceiver onEvent = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED"
					.equals(intent.getAction()))
				Toast.makeText(context, R.string.hi, Toast.LENGTH_LONG).show();
			else
				DownloadFragment.this.start.setEnabled(true);
		}
	};
	private View query = null;
	private View start = null;

	private void queryStatus(View view) {
		DownloadManager localDownloadManager = this.mgr;
		DownloadManager.Query localQuery = new DownloadManager.Query();
		long[] arrayOfLong = new long[1];
		arrayOfLong[0] = this.lastDownload;
		Cursor localCursor = localDownloadManager.query(localQuery
				.setFilterById(arrayOfLong));
		if (localCursor == null)
			Toast.makeText(this.con, R.string.download_not_found, Toast.LENGTH_LONG).show();
		else {
			localCursor.moveToFirst();
			Log.d(getClass().getName(),
					"COLUMN_ID: "
							+ Long.valueOf(localCursor.getLong(localCursor
									.getColumnIndex("_id"))));
			Log.d(getClass().getName(),
					"COLUMN_BYTES_DOWNLOADED_SO_FAR: "
							+ Long.valueOf(localCursor.getLong(localCursor
									.getColumnIndex("bytes_so_far"))));
			Log.d(getClass().getName(),
					"COLUMN_LAST_MODIFIED_TIMESTAMP: "
							+ Long.valueOf(localCursor.getLong(localCursor
									.getColumnIndex("last_modified_timestamp"))));
			Log.d(getClass().getName(),
					"COLUMN_LOCAL_URI: "
							+ localCursor.getString(localCursor
									.getColumnIndex("local_uri")));

			Log.d(getClass().getName(),
					"COLUMN_STATUS: "
							+ Integer.valueOf(localCursor.getInt(localCursor
									.getColumnIndex("status"))));
			Log.d(getClass().getName(),
					"COLUMN_REASON: "
							+ Integer.valueOf(localCursor.getInt(localCursor
									.getColumnIndex("reason"))));
			Toast.makeText(this.con, statusMessage(localCursor),
					Toast.LENGTH_LONG).show();
			localCursor.close();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void startDownload(View view) {
		Uri localUri = Uri.parse("http://commonsware.com/misc/test.mp4");
		Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).mkdirs();
		DownloadManager.Request localRequest = new DownloadManager.Request(
				localUri);
		localRequest
				.setAllowedNetworkTypes(3)
				.setAllowedOverRoaming(false)
				.setTitle("Demo")
				.setDescription("Something useful. No, really.")
				.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, "test.mp4");
		this.lastDownload = this.mgr.enqueue(localRequest);
		view.setEnabled(false);
		this.query.setEnabled(true);
	}

	private String statusMessage(Cursor paramCursor) {
		paramCursor.getInt(paramCursor.getColumnIndex("status"));
		return "???";
	}
}
