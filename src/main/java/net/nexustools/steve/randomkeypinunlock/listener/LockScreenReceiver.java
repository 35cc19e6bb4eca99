/*
 * The intent's action is not checked, so screen-off and call-end broadcasts alike start the
 * activity, with its static isRunning flag as the only check.
 */
package net.nexustools.steve.randomkeypinunlock.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.green.banana.app.lockscreen.UnlockPatternActivity;

/**
 * Shows the pattern lock screen, unless it is showing already.
 */
public class LockScreenReceiver extends BroadcastReceiver {

	public static final String ACTION_CALL_END = "com.green.banana.app.lockscreen.ACTION_CALL_END";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!UnlockPatternActivity.isRunning) {
			Intent lock = new Intent(context, UnlockPatternActivity.class);
			// A receiver's Context is not an activity, so the start needs a new task.
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	}
}
