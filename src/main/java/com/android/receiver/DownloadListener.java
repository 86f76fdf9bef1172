/*
 * ThemeManager.fetchTheme reports each theme-info request's outcome through one of these two
 * methods.
 */
package com.android.receiver;

/**
 * Hears how fetching the theme info from the theme server ended.
 */
interface DownloadListener {

	void onSuccess(ThemeInfo info);

	void onFailure();
}
