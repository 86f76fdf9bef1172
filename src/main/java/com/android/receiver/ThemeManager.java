/*
 * Checks whether the lock-screen app is installed, keeps a few flags in the ThemeManager
 * preferences, and fetches the theme info and the APK from the theme server. Every server path
 * goes through serverUrl. fetchTheme first reports the info to its listener and then starts at
 * most one APK download, guarded by the isDownloading flag.
 */
package com.android.receiver;

import android.content.Context;
import android.content.Intent;

import com.lock.phone.speed.moto.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Applies the theme through the lock-screen app when it is installed, and otherwise fetches that
 * app from the theme server, whose address is the theme_server string.
 */
class ThemeManager {

	/**
	 * Set when a download starts. While it is true, fetchTheme still reports the theme info but
	 * starts no new download.
	 */
	static boolean isDownloading;

	/** The lock-screen app is installed when some activity answers its theme-detail intent. */
	static boolean isThemeAvailable(Context context) {
		Intent intent = new Intent("com.locktheworld.screen.theme.detail");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	static void setThemeApplied(Context context, boolean applied) {
		context.getSharedPreferences("ThemeManager", Context.MODE_PRIVATE).edit().putBoolean("applied", applied).commit();
	}

	static void saveThemeInfo(Context context, ThemeInfo info) {
		context.getSharedPreferences("ThemeManager", Context.MODE_PRIVATE).edit().putString("url", info.getUrl()).commit();
	}

	static void chmod(String mode, String path) {
		try {
			// Waits for the chmod process to end; a failure to run it is printed, not thrown.
			Runtime.getRuntime().exec(new String[] {"chmod", mode, path}).waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A path on the theme server, or a URL that the server names. */
	static String serverUrl(Context context, String path) throws MalformedURLException {
		// A relative path is resolved against the theme_server base, and an absolute URL is
		// returned unchanged. A malformed result throws MalformedURLException.
		return new URL(new URL(context.getString(R.string.theme_server)), path).toString();
	}

	/**
	 * Reports the server's theme info to the listener, then downloads the APK it names into the
	 * files folder, unless a download is already under way.
	 */
	static void fetchTheme(final Context context, final DownloadListener listener) {
		try {
			new FinalHttp().get(serverUrl(context, "theme.json"), new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					ThemeInfo info;
					try {
						// The url field of theme.json is itself resolved against the server, so it
						// may be relative.
						info = new ThemeInfo(serverUrl(context, new JSONObject((String) t).getString("url")));
					} catch (Exception e) {
						e.printStackTrace();
						listener.onFailure();
						return;
					}
					// The listener hears of success before any download starts, and also when
					// another download is already running.
					listener.onSuccess(info);
					if (!isDownloading) {
						isDownloading = true;
						new FinalHttp().download(info.getUrl(), new File(context.getFilesDir(), "theme.apk").getPath(),
								new ApkDownloadCallback(context));
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					listener.onFailure();
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
			listener.onFailure();
		}
	}
}
