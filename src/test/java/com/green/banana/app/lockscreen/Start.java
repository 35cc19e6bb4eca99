package com.green.banana.app.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, follows each screen it opens, and prints the screens and the
 * entries of the settings screen. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("deprecation")
	public void start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println(screen.getClass().getName());
			if (screen instanceof PreferenceActivity) {
				PreferenceScreen entries = ((PreferenceActivity) screen).getPreferenceScreen();
				for (int i = 0; i < entries.getPreferenceCount(); i++) {
					System.out.println("  " + entries.getPreference(i).getTitle());
				}
			}
			intent = shadowOf(screen).getNextStartedActivity();
		}
	}
}
