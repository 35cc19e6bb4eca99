package com.green.banana.app.lockscreen;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: one entry for each screen the app offers.
 */
@SuppressWarnings("deprecation")
public class MainPreferenceActivity extends PreferenceActivity {
	/**
	 * Name of the SharedPreferences file the screens share.
	 */
	public static final String PREFS = "lockscreen_prefs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.main_preferences);
	}
}
