/*
 * Shows a fixed portrait layout, then closes itself from a timer task scheduled half a second
 * after creation.
 */
package com.allevo.lib.google.analytics.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.allevo.lib.R;

import java.util.Timer;
import java.util.TimerTask;

public class SavingConfigActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.layout_upload_file_activity);
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					// This runs on the timer's thread; if finish throws, the task waits another
					// 500 ms and tries once more.
					finish();
				} catch (Exception e) {
					try {
						Thread.sleep(500);
						finish();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
				// The timer's thread ends once its only task has run.
				t.cancel();

			}
		}, 500);

	}

}
