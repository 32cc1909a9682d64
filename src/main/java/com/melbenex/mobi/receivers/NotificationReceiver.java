/*
 * Displays a notification that arrives inside a broadcast: it reads the id and the Notification
 * parcel from the extras and passes both to KiboNotificationManager.
 */
package com.melbenex.mobi.receivers;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melbenex.mobi.notifications.KiboNotificationManager;

/**
 * Receiver for notifications
 * used for displaying a notification
 */
public class NotificationReceiver extends BroadcastReceiver
{
	final static String TAG = "NotificationReceiver";

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		Log.i(TAG, "NotificationReceiver.onReceive called");

		// A missing "aId" extra gives id 0.
		int lId = intent.getIntExtra("aId",0);
		// This is null when the intent has no "notification" extra.
		Notification lNotification = intent.getParcelableExtra("notification");

		// Show the notification
		KiboNotificationManager.getInstance().showNotification(lId,lNotification);
	}

}
