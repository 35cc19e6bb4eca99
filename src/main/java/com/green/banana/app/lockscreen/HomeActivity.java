package com.green.banana.app.lockscreen;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ToggleButton;

public class HomeActivity extends Activity {
    ToggleButton toggleButton;
    DevicePolicyManager devicePolicyManager;
    ComponentName deviceAdmin;
    String power_off, created_shorcut;
    String turn_off;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Any non-null extra, even empty, triggers the lock path.
        turn_off = getIntent().getStringExtra("turn_off");
        if (turn_off != null) {
            devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            deviceAdmin = new ComponentName(this, DeviceAdminReceiver.class);
            // lockNow() needs this app to be an active device admin; otherwise it throws
            // SecurityException, so without the admin nothing is locked and nothing vibrates.
            if (devicePolicyManager.isAdminActive(deviceAdmin)) {
                devicePolicyManager.lockNow();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(50);
            }
            // Either way, sends the user to the home screen so this activity is not left
            // visible.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Log.d("HANV", "KO REDIRECT A");
            // Without the extra, this activity only redirects to the preference screen and closes.
            Intent intent = new Intent(HomeActivity.this, MainPreferenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
