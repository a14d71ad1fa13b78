/*
 * Posts and updates one status-bar notification per instance, identified by notificationId and
 * built from custom RemoteViews layouts. The constructor posts an ongoing notification at once
 * that the user cannot dismiss. updateNotification redraws its progress bar and percentage text,
 * endLoading swaps in a different layout that the user can clear, and cancel removes it. Each call
 * reposts under the same id, so the system replaces the shown notification instead of adding
 * another.
 */
package com.belvalix.video;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

public class LoadNotification_ {
	NotificationManager mNotifyManager;
	int notificationId = 5;
	Activity con;
	RemoteViews contentView;
	Notification notification;
	String title = "";
	/**
	 * Chooses the image background in setIcon; only values 1 to 5 change it.
	 */
	int type = 0;

	public LoadNotification_(Activity con, int notificationId, String title,
			int type) {
		super();
		this.con = con;
		this.type = type;
		this.notificationId = notificationId;
		this.title = title;
		createNofification();
	}
	
	/**
	 * Any type outside 1 to 5 leaves the image as the layout defines it.
	 */
	private void setIcon(RemoteViews up) {
		if (type == 1)
			up.setInt(R.id.img, "setBackgroundResource",
					R.drawable.abs__spinner_ab_focused_holo_dark);
		if (type == 2)
			up.setInt(R.id.img, "setBackgroundResource", R.drawable.abs__list_activated_holo);
		if (type == 3)
			up.setInt(R.id.img, "setBackgroundResource", R.drawable.abs__list_selector_background_transition_holo_dark);
		if (type == 4)
			up.setInt(R.id.img, "setBackgroundResource", R.drawable.abs__progress_primary_holo_light);
		if (type == 5)
			up.setInt(R.id.img, "setBackgroundResource", R.drawable.abs__ab_bottom_solid_light_holo);
	}

	public void cancel() {
		mNotifyManager.cancel(notificationId);
	}

	public void createNofification() {
		mNotifyManager = (NotificationManager) con
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Clears any notification this app posted with id 1 before posting its own.
		mNotifyManager.cancel(1);

		contentView = new RemoteViews(con.getPackageName(), R.layout.footer);

		notification = new Notification(
				R.drawable.abs__ab_stacked_solid_dark_holo, "FlashFlick",
				System.currentTimeMillis());
		// Ongoing plus no-clear stops the user from swiping the notification away while the work
		// runs.
		notification.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_ONGOING_EVENT;
		notification.contentView = contentView;

		setIcon(contentView);

		Intent launchnotification = new Intent(con, FragmentTab1.class);
		notification.contentIntent = PendingIntent.getActivity(con, 0,
				launchnotification, PendingIntent.FLAG_UPDATE_CURRENT);

		mNotifyManager.notify(notificationId, notification);
	}

	public void endLoading(String title, String detail) {
		contentView = new RemoteViews(con.getPackageName(),
				R.layout.fragment_games);
		notification = new Notification(
				R.drawable.abs__ab_stacked_solid_dark_holo, title,
				System.currentTimeMillis());
		// Auto-cancel removes the notification when it is tapped; insistent repeats its sound
		// until it is cancelled or the notification shade is opened.
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_INSISTENT;
		notification.contentView = contentView;

		Intent launchnotification = new Intent(con, FragmentTab1.class);
		notification.contentIntent = PendingIntent.getActivity(con, 0,
				launchnotification, PendingIntent.FLAG_UPDATE_CURRENT);
		contentView.setTextViewText(R.id.name, title);
		contentView.setTextViewText(R.id.detail, detail);
		contentView.setTextColor(R.id.detail, Color.parseColor("#ff4444"));

		setIcon(contentView);
		mNotifyManager.notify(notificationId, notification);
	}

	/**
	 * Writes into the views of whichever notification was built last. With percentage 42, the bar
	 * shows 42 out of a maximum of 100 and the text reads "42%". A null percentage throws when it
	 * is unboxed.
	 */
	public void updateNotification(Integer percentage) {
		notification.contentView.setProgressBar(R.id.progressBar1, 100,
				percentage, false);
		notification.contentView.setTextViewText(R.id.downloadprogress, percentage
				+ "%");
		notification.contentView.setTextViewText(R.id.detail, title);
		mNotifyManager.notify(notificationId, notification);
	}
}
