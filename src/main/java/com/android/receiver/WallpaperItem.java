/*
 * Immutable holder for one wallpaper's image URL, already resolved by serverUrl.
 */
package com.android.receiver;

/**
 * One wallpaper of an entry, loaded from its URL.
 */
class WallpaperItem {

	private final String imageUrl;

	WallpaperItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	String getImageUrl() {
		return imageUrl;
	}
}
