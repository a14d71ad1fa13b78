/*
 * Gates entry to the app on network access. With an active, connected network it waits 2 s and
 * opens MainActivity; otherwise it shows a dialog whose OK button closes the splash screen.
 */
package com.belvalix.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreenActivity extends Activity {

	public boolean isInternetAvailable() {
		boolean ret = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means there is no active default network, which leaves ret false.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			// We are connected to a network
			if (connectivityManager.getActiveNetworkInfo().isConnected()
					&& connectivityManager.getActiveNetworkInfo().isAvailable()) {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash_screen);
		if (isInternetAvailable()) {
			// The Handler is created on the main thread here, so the delayed task also runs on the
			// main thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(SplashScreenActivity.this,
							MainActivity.class);
					startActivity(intent);
					// Finishing removes the splash from the back stack, so pressing Back in
					// MainActivity does not return to it.
					finish();
				}

			}, 2000);
		} else {

			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle("Internet service not available").setPositiveButton(
					"OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							SplashScreenActivity.this.finish();
						}
					});
			AlertDialog alertDialog = build.create();
			alertDialog.show();

		}

	}

}
