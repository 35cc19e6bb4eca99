package com.green.banana.app.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the home key within a lock screen: a transparent overlay dialog over the activity that
 * cannot be cancelled and passes touches to the screen below.
 */
public class HomeKeyLocker {

	private Dialog overlay;

	public void lock(Activity activity) {
		if (overlay == null) {
			overlay = new Dialog(activity,
					android.R.style.Theme_Translucent_NoTitleBar);
			overlay.setOwnerActivity(activity);
			overlay.setCancelable(false);
			Window window = overlay.getWindow();
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overlay.show();
		}
	}
}
