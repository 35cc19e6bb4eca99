/*
 * On any broadcast it receives, removes the notification posted under
 * AdsProcess.Notification_ADS_ID.
 */
package com.allevo.lib.google.analytics.lib.listener;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevo.lib.google.analytics.lib.AdsProcess;

public class ReceiverCloseNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling an ID that has nothing posted has no effect, so repeated broadcasts do
		// nothing extra.
		manager.cancel(AdsProcess.Notification_ADS_ID);
	}

}
