/*
 * Streams the video whose address comes in the launching intent's "url" extra into a full-screen
 * VideoView with playback controls. A non-cancelable buffering dialog stays up until the player is
 * prepared, when playback starts, or until an error occurs. Cons.isload is set false once the
 * player is set up. It is set back to true when the user leaves with Back or with the dialog's
 * Cancel button.
 */
package com.belvalix.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewActivity extends Activity {
	VideoView videoview;
	/**
	 * Replaced in onCreate by the intent extra before it is used.
	 */
	String VideoURL = "http://videos.example/tutorial/sample.3gp";
	ProgressDialog pDialog;
	MediaController mediacontroller;
	int time=0;


	public void onBackPressed() {
		super.onBackPressed();
		Cons.isload=true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoview_main);


		videoview = (VideoView) findViewById(R.id.VideoView);
		// The launching intent must carry extras with a "url" string; with no extras, getExtras
		// returns null and this line throws.
		VideoURL=getIntent().getExtras().getString("url");


		pDialog = new ProgressDialog(VideoViewActivity.this);
		pDialog.setTitle("Video Streaming");
		pDialog.setMessage("Buffering...");
		pDialog.setIndeterminate(false);
		// Not cancelable, so the only way out while buffering is the Cancel button, which also
		// closes the activity.
		pDialog.setCancelable(false);
		pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); finish(); Cons.isload=true;} });

		pDialog.show();

		try {
			
			mediacontroller = new MediaController(VideoViewActivity.this);
			mediacontroller.setAnchorView(videoview);
			Uri video = Uri.parse(VideoURL);
			videoview.setMediaController(mediacontroller);
			videoview.setVideoURI(video);
			videoview.requestFocus();
			videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
				}
			});
			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// Called once the stream is ready; only then does the buffering dialog close and
				// playback start.
				public void onPrepared(MediaPlayer mediaPlayer) {

					pDialog.dismiss(); 
					videoview.start();
				}
			});	
			videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
					pDialog.dismiss();
					// Returning false lets VideoView run its own error handling, which shows its
					// error dialog.
					return false;
				}
			});
            Cons.isload=false;
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		// Guards the lifecycle calls in case onCreate has not set videoview.
		if(videoview!=null)
		{
			videoview.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		if(videoview!=null)
		{
			// Asks the VideoView to reopen its stream when the activity comes back to the
			// foreground.
			videoview.resume();
		}
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle arg0) {
		super.onSaveInstanceState(arg0);
	}
}
