/*
 * Immutable name-and-title pair for one server list entry. No equals is defined, so entries are
 * told apart by identity, not by name.
 */
package com.android.receiver;

/**
 * One entry of the theme server's wallpaper list.
 */
class ThemeEntry {

	private final String name;
	private final String title;

	ThemeEntry(String name, String title) {
		this.name = name;
		this.title = title;
	}

	String getName() {
		return name;
	}

	String getTitle() {
		return title;
	}
}
