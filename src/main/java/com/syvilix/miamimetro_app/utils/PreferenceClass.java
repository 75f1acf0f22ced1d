/*
 * Reads and writes single string, int and boolean values by key in one private preferences file,
 * with every setter saving through apply.
 */
package com.syvilix.miamimetro_app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's shared preferences. Unset values read as "", 0 and false.
 */
public class PreferenceClass {

	/**
	 * All getters and setters go through this one file name, so a value written through one method
	 * is seen by every reader of this class.
	 */
	private static final String PREFERENCE_NAME = "MiamiMetroPreference";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void setStringPreference(Context context, String key, String value) {
		// apply changes the in-memory values at once and writes to disk in the background, so a
		// read straight after sees the new value; reading a key stored as another type throws
		// ClassCastException.
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static String getStringPreferences(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void setIntegerPreference(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	public static int getIntegerPreferences(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void setBooleanPreference(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBooleanPreferences(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}
}
