/*
 * Binds each DownloadInfo1 to a recycled row of file name, progress bar, size text and pause
 * button. Each item gets references to its row's bar and text view so progress updates outside the
 * adapter can redraw them. When a row view is reused, the item previously shown there is detached
 * first, so the old item no longer writes into a row now showing another download.
 */
package com.belvalix.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

@SuppressLint("NewApi")
public class DownloadInfoArrayAdapter extends ArrayAdapter<DownloadInfo1> {

	private static final String TAG = DownloadInfoArrayAdapter.class
			.getSimpleName();
	Context con;

	public DownloadInfoArrayAdapter(Context context, int textViewResourceId,
			List<DownloadInfo1> downloadInfos) {
		super(context, textViewResourceId, downloadInfos);
		this.con = context;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final DownloadInfo1 downloadInfo1 = getItem(position);
		ViewHolder viewHolder;
		View view = convertView;
		if (convertView == null) {
			view = ((LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.file_download_row, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) view
					.findViewById(R.id.downloadFileName);
			viewHolder.progressBar = (ProgressBar) view
					.findViewById(R.id.downloadProgressBar);
			viewHolder.button = (Button) view.findViewById(R.id.downloadButton);
			// A fresh row gets its holder's item here; the bar and text view are attached to the
			// item further down, for new and reused rows alike.
			viewHolder.info = downloadInfo1;
			viewHolder.txtdownloadprogress = (TextView) view
					.findViewById(R.id.downloadprogress);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
			// Detaches the item this recycled row showed before, so its updates stop moving a bar
			// that now belongs to another item.
			viewHolder.info.setProgressBar(null);
			viewHolder.info = downloadInfo1;
			viewHolder.info.setProgressBar(viewHolder.progressBar);
			viewHolder.info.settextview(viewHolder.txtdownloadprogress);
		}

		final Button button = viewHolder.button;
		viewHolder.progressBar.setProgressDrawable(con.getResources()
				.getDrawable(R.drawable.greenprogressbar));

		viewHolder.txtdownloadprogress.setText("" + downloadInfo1.getdownloadsize());
		viewHolder.textView.setText(downloadInfo1.getFilename());
		viewHolder.progressBar.setProgress(downloadInfo1.getProgress());
		viewHolder.progressBar.setMax(downloadInfo1.getFileSize());
		downloadInfo1.setProgressBar(viewHolder.progressBar);
		downloadInfo1.settextview(viewHolder.txtdownloadprogress);
		if (downloadInfo1.isPause) {
			button.setText("Resume");
		} else {
			button.setText("Pause");
		}
		// Set again on every bind so a recycled button flips the item it now shows; it only
		// toggles isPause and the label.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				downloadInfo1.isPause = !downloadInfo1.isPause;
				if (downloadInfo1.isPause) {
					button.setText("Resume");
				} else {

					button.setText("Pause");
				}
			}
		});
		return view;
	}

	private static class ViewHolder {
		TextView textView, txtdownloadprogress;
		ProgressBar progressBar;
		Button button;
		DownloadInfo1 info;
	}
}
