package com.allevo.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AppSelfLib {

	private static final String PREFS = "AppSelfLib";

	private static Activity showActivity;

	/**
	 * Keeps the activity being shown.
	 */
	public static void setShowActivity(Activity activity) {
		showActivity = activity;
	}

	/**
	 * Counts this call under key; true once the count has passed showAfterCount and the time is
	 * past dtStart (yyyy-MM-dd'T'HH:mm:ss'Z', UTC).
	 */
	public static boolean isEnableBannerAds(Context context, String key,
			String dtStart, int showAfterCount) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
		int count = preferences.getInt(key, 0) + 1;
		preferences.edit().putInt(key, count).commit();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return count > showAfterCount
					&& System.currentTimeMillis() > format.parse(dtStart).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}
}
