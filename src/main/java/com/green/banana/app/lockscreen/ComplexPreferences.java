package com.green.banana.app.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept as JSON in a SharedPreferences file.
 */
public class ComplexPreferences {

	private static final Gson GSON = new Gson();

	private final SharedPreferences preferences;

	private ComplexPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static ComplexPreferences getComplexPreferences(Context context,
			String name, int mode) {
		return new ComplexPreferences(context.getSharedPreferences(name, mode));
	}

	/**
	 * The object stored under key, or null where none is stored.
	 */
	public <T> T getObject(String key, Class<T> type) {
		String json = preferences.getString(key, null);
		return json == null ? null : GSON.fromJson(json, type);
	}
}
