/*
 * Holds one download's file name, total size and progress for a downloads-list row, with that
 * row's progress bar, text view and a public pause flag.
 */
package com.belvalix.video;

import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadInfo1 {
	private String filename;
	private int fileSize;
	private int progress;
	private ProgressBar progressBar;
	private TextView textView;
	public boolean isPause;

	public DownloadInfo1(String filename, int fileSize) {
		this.filename = filename;
		this.fileSize = fileSize;
	}

	public String getFilename() {
		return filename;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Reports progress over size, not a percentage: progress 0 and size 2048 give "0/2048".
	 */
	public String getdownloadsize() {
		return progress + "/" + fileSize;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void settextview(TextView textView) {
		this.textView = textView;
	}
}
