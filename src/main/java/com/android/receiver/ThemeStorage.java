/*
 * Reads and writes the settings choices in the preferences file named after the package. Every
 * value is a string, so the flag is stored as "true" or "false".
 */
package com.android.receiver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings panel's choices, kept as strings in the preferences that the engine reads through
 * LockScreenObserver.getValue.
 */
class ThemeStorage {

	private final SharedPreferences preferences;

	private ThemeStorage(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	static ThemeStorage getInstance(Context context, Context resContext) {
		// Each call makes a new instance over the same preferences; resContext is not used.
		return new ThemeStorage(context);
	}

	boolean isAutoChangeEnabled() {
		// A missing value parses as false.
		return Boolean.parseBoolean(preferences.getString("auto_change", null));
	}

	void setAutoChangeEnabled(boolean enabled) {
		preferences.edit().putString("auto_change", Boolean.toString(enabled)).commit();
	}

	String getThemeName() {
		return preferences.getString("theme_name", null);
	}

	void setThemeName(String name) {
		preferences.edit().putString("theme_name", name).commit();
	}

	void setWallpaper(String url) {
		preferences.edit().putString("wallpaper", url).commit();
	}
}
