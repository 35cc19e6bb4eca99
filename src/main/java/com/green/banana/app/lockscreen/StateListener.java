/*
 * Holds the activity it was built with and finishes it on the ringing state; idle and off-hook
 * changes do nothing.
 */
package com.green.banana.app.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Closes the pattern lock screen when a call rings.
 */
public class StateListener extends PhoneStateListener {

	private final UnlockPatternActivity activity;

	public StateListener(UnlockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			activity.finish();
		}
	}
}
