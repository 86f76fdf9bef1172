/*
 * Robolectric tests of MainActivity's theme flow. When an app answering the theme-detail action is
 * installed, the activity hands off to it, marks the theme applied and finishes. Otherwise the
 * download button fetches theme.json from ThemeServer, writes a config file and installs the
 * fetched apk. Network errors, including a bad answer, end in an err_network toast. The afinal
 * stubs post their callbacks to the main looper, so each asynchronous step is awaited with
 * ThemeServer.waitFor.
 */
package com.android.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.lock.phone.speed.moto.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

	/**
	 * MainActivity is expected to start this action with its own package name in pkg_name.
	 */
	private static final String DETAIL = "com.locktheworld.screen.theme.detail";

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * The filter carries CATEGORY_DEFAULT because implicit activity intents only match filters
	 * that have it; without it the package manager would report no such app.
	 */
	private void installLockScreenApp() {
		ComponentName detail = new ComponentName("lock.screen.app", "lock.screen.app.ThemeDetail");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(detail);
		IntentFilter filter = new IntentFilter(DETAIL);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(detail, filter);
	}

	/**
	 * Reads the flag MainActivity keeps in the ThemeManager preferences; false when it was never
	 * written.
	 */
	private boolean applied() {
		return app.getSharedPreferences("ThemeManager", 0).getBoolean("applied", false);
	}

	@Test
	public void launchWithLockScreenAppOpensThemeDetailAndFinishes() throws Exception {
		installLockScreenApp();
		// Only create() runs: the hand-off happens in onCreate, and the activity is already
		// finishing there.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(activity.isFinishing());
		assertTrue(applied());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DETAIL, detail.getAction());
		assertEquals(app.getPackageName(), detail.getStringExtra("pkg_name"));

		// A launch carrying the THEME_PACK category must finish without starting anything.
		Intent themePack = new Intent(Intent.ACTION_MAIN).addCategory("com.locktheworld.screenlock.THEME_PACK");
		MainActivity fromLockScreen = Robolectric.buildActivity(MainActivity.class, themePack).create().get();
		assertTrue(fromLockScreen.isFinishing());
		assertNull(shadowOf(fromLockScreen).getNextStartedActivity());
	}

	@Test
	public void downloadWithLockScreenAppAppliesTheme() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Installed after setup, so the app must be looked up again when the button is pressed,
		// not only at launch.
		installLockScreenApp();
		activity.findViewById(R.id.download_button).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(applied());
		assertEquals(DETAIL, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void downloadFetchesThemeInfoThenInstallsApk() throws Exception {
		HttpServer server = ThemeServer.start(app);
		try {
			// The flag is static, so it is cleared here rather than relying on what an earlier
			// test left in it.
			ThemeManager.isDownloading = false;
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			activity.findViewById(R.id.download_button).performClick();
			// peek leaves the intent queued for getNextStartedActivity below.
			ThemeServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

			File cfg = new File(Environment.getExternalStorageDirectory(), "screenlock/default_them.cfg");
			assertEquals(app.getPackageName(), new JSONObject(new String(Files.readAllBytes(cfg.toPath()))).getString("them_pkg_name"));
			// The apk URL is theme_server plus theme.apk and is kept in preferences under url.
			String apkUrl = app.getString(R.string.theme_server) + "theme.apk";
			assertEquals(apkUrl, app.getSharedPreferences("ThemeManager", 0).getString("url", null));

			File apk = new File(app.getFilesDir(), "theme.apk");
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(apk.getPath(), install.getData().getPath());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// A byte-for-byte match with the served file, so a partial download fails here.
			assertArrayEquals(Files.readAllBytes(new File("stubs/server/theme.apk").toPath()), Files.readAllBytes(apk.toPath()));
			// rw-r--r-- lets other processes, such as the package installer, read the file from
			// the app's private files directory.
			assertEquals(PosixFilePermissions.fromString("rw-r--r--"), Files.getPosixFilePermissions(apk.toPath()));
			// On success the download notification's title becomes download_ok.
			assertEquals(app.getString(R.string.download_ok),
					notifications.getActiveNotifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void downloadShowsNetworkErrorWhenServerIsDownOrAnswersBadly() throws Exception {
		// No server is running, so the connection fails and the failure path must show
		// err_network.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.download_button).performClick();
		ThemeServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());

		// The latest toast would stay set, so without this reset the next waitFor would pass at
		// once on the old toast.
		ShadowToast.reset();
		File folder = Files.createTempDirectory("server").toFile();
		// A 200 answer that is not JSON must also count as a network error and leave no config
		// file behind.
		Files.write(new File(folder, "theme.json").toPath(), "<html>".getBytes());
		HttpServer server = ThemeServer.start(app, folder);
		try {
			activity.findViewById(R.id.download_button).performClick();
			ThemeServer.waitFor(() -> ShadowToast.getLatestToast() != null);
			assertEquals(app.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
			assertFalse(new File(Environment.getExternalStorageDirectory(), "screenlock/default_them.cfg").exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void apkDownloadShowsProgressAndFailureCancelsIt() {
		// The callback is driven directly, without a server: 50 of 200 bytes must show as 25%.
		ApkDownloadCallback callback = new ApkDownloadCallback(app);
		ThemeManager.isDownloading = true;
		callback.onStart();
		callback.onLoading(200, 50);
		assertEquals("25%", notifications.getActiveNotifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Failure must remove the progress notification and clear isDownloading.
		callback.onFailure(new IOException("refused"), 0, "refused");
		assertEquals(0, notifications.getActiveNotifications().length);
		assertFalse(ThemeManager.isDownloading);
	}
}
