/*
 * A single Robolectric test under native graphics, so drawing the decor view gives real pixels; it
 * asserts nothing but waitFor's own check, so it fails only if loading never ends or the file
 * can't be written.
 */
package com.android.receiver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity as the launcher does, lets the engine stand-in finish loading
 * and writes what the window shows to target/screen.png. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Resolves the manifest's launcher activity with ACTION_MAIN and CATEGORY_LAUNCHER, so
		// MainActivity sees the same intent a home screen sends.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// setup() runs create, start, resume and visible, so the decor view is laid out;
		// createBitmap below throws on a zero width or height.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ThemeServer.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
