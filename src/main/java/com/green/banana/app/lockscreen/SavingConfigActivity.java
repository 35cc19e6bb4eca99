/*
 * Displays a portrait layout, then closes itself from a timer task that runs 500 ms after
 * creation.
 */
package com.green.banana.app.lockscreen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SavingConfigActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.layout_upload_file_activity);
        // Each creation makes its own Timer with its own background thread, which the task cancels
        // after it runs.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // finish is called from the timer thread, not the UI thread; on an exception
                    // the task sleeps 500 ms, calls finish once more, then logs.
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
