/*
 * Downloads one file per intent on the IntentService worker thread, writing to the media folder
 * under a filtered file name. Every read chunk produces a percent that goes back through the
 * caller's ResultReceiver, and a final 100 is sent when the copy finishes. Failed attempts restart
 * from an empty file.
 */
package com.belvalix.video;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
	public static final int UPDATE_PROGRESS = 8344;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlToDownload = intent.getStringExtra("url");

		String songName = intent.getStringExtra("songname");
		String Filename = intent.getStringExtra("filename");

		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		// retries until the download has completed, giving up after 5 failures 3 s apart
		int failures = 0;
		while (true) {
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(urlToDownload);

				URLConnection connection = url.openConnection();
				// This connection only supplies the content length; the bytes are fetched by the
				// second request from url.openStream below.
				connection.connect();
				// this will be useful so that you can show a typical 0-100%
				// progress bar
				final int fileLength = connection.getContentLength();

				// download the file
				File file = new File(FragmentTab3.MEDIA_PATH, Filename
						.replaceAll("[^a-zA-Z0-9.-]", "_"));
				File dir = new File(FragmentTab3.MEDIA_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// An existing file is deleted, so each retry starts again from byte zero.
				if (file.exists()) {
					file.delete();
				}
				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(file);
				// Notifies the third tab once both streams are open, before any bytes are copied.
				FragmentTab3.downloadcomplete();
				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					final long downloadedBytes = total;
					Bundle resultData = new Bundle();
					// Whole percent of bytes so far: 512,000 of 1,024,000 gives 50.
					resultData.putInt("progress", (int) (total * 100 / fileLength));
					resultData.putString("songname", songName);
					// Each 1024-byte read starts a thread, which sends only even percentages; a
					// 1,048,576-byte file starts 1,024 threads.
					new Thread() {
						private final int progress;
						{
							progress = (int) (downloadedBytes * 100 / fileLength);
						}
						public void run() {
							if ((progress % 2) == 0) {
								receiver.send(UPDATE_PROGRESS, resultData);
							}
						}
					}.start();
					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				Bundle resultData = new Bundle();
				resultData.putInt("progress", 100);
				receiver.send(UPDATE_PROGRESS, resultData);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException e1) {
				}
				// Failures one to four sleep and retry; the fifth returns without sending any
				// result to the receiver.
				if (++failures == 5)
					return;
				SystemClock.sleep(3000);
			}
		}
	}

}
