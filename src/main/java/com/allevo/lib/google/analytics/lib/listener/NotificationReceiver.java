/*
 * Receives broadcasts but does nothing with them, since onReceive is empty.
 */
package com.allevo.lib.google.analytics.lib.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
