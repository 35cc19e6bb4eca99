/*
 * Robolectric tests that run the app's activities through their lifecycle with
 * buildActivity().setup() and then read the shadows of the system services and of the activities
 * to see what was started, locked, vibrated or cancelled. They cover the launch path into the
 * settings screen, the turn-off path with and without an active device admin, the two screens that
 * close themselves, and the receiver that clears the ads notification.
 */
package com.green.banana.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceScreen;

import com.allevo.lib.google.analytics.lib.AdsProcess;
import com.allevo.lib.google.analytics.lib.listener.ReceiverCloseNotification;
import com.green.banana.app.lockscreen.passcode.ActivityPassCodeNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchOpensTheSettingsWithAnEntryForEachScreen() {
		// The launcher intent is expected to open HomeActivity, which hands on to the settings
		// screen and finishes.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MainPreferenceActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());

		MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class, next).setup().get();
		@SuppressWarnings("deprecation")
		PreferenceScreen screen = settings.getPreferenceScreen();
		assertEquals(5, screen.getPreferenceCount());
		assertEquals(app.getString(R.string.new_passcode), screen.getPreference(0).getTitle());
		assertEquals(ActivityPassCodeNew.class.getName(), screen.getPreference(0).getIntent().getComponent().getClassName());
	}

	@Test
	public void turnOffLocksTheDeviceVibratesAndGoesHome() {
		// Only the presence of the turn_off extra is relied on; its value is empty.
		Intent intent = new Intent(app, HomeActivity.class).putExtra("turn_off", "");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// With no active admin the device stays unlocked, but the home screen is still started.
		assertFalse(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
		assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// Making DeviceAdminReceiver an active admin lets the second launch lock the device and
		// vibrate for 50 ms.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, DeviceAdminReceiver.class));
		home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
		assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	@Test
	public void bothSavingScreensCloseThemselves() throws InterruptedException {
		// Two classes share the name SavingConfigActivity, so the second is written with its
		// package.
		Activity[] screens = {
				Robolectric.buildActivity(SavingConfigActivity.class).setup().get(),
				Robolectric.buildActivity(com.allevo.lib.google.analytics.lib.SavingConfigActivity.class).setup().get() };
		// The wait and the idle of the main looper give both screens' pending work the chance to
		// run before they are checked.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		for (Activity screen : screens) {
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void closeNotificationCancelsTheAdsNotification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification under the ads id and one under the next id; the receiver must cancel
		// only the first, leaving one.
		manager.notify(AdsProcess.Notification_ADS_ID, new Notification());
		manager.notify(AdsProcess.Notification_ADS_ID + 1, new Notification());
		new ReceiverCloseNotification().onReceive(app, new Intent());
		assertEquals(1, shadowOf(manager).size());
		assertEquals(null, shadowOf(manager).getNotification(AdsProcess.Notification_ADS_ID));
	}
}
