package com.lanrovex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences. A missing string reads as "", a missing int as 0 and a missing boolean as
 * false, unless a default is given.
 */
public class PrefsManager {
	private final SharedPreferences prefs;

	private PrefsManager(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static PrefsManager getInstance(Context context) {
		return new PrefsManager(context);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	/** Stores an Integer or Boolean by its type and anything else as its text. */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	public void increment(String key) {
		prefs.edit().putInt(key, getInt(key) + 1).apply();
	}

	public void setCurrentCategory(String category) {
		prefs.edit().putString("CURRENT_CATEGORY", category).apply();
	}

	public void setCurrentId(long id) {
		prefs.edit().putLong("CURRENT_ID", id).apply();
	}
}
