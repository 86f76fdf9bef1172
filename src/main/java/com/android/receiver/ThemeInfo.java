/*
 * Immutable holder for the APK URL that fetchTheme resolves against the theme server.
 */
package com.android.receiver;

/**
 * What the theme server says of the lock-screen app: where its APK is.
 */
class ThemeInfo {

	private final String url;

	ThemeInfo(String url) {
		this.url = url;
	}

	String getUrl() {
		return url;
	}
}
