/*
 * Robolectric tests of the settings overlay against a ThemeServer HTTP server. They check the
 * entries, pages and dots it shows, the choices it stores where the engine reads them, and its
 * behaviour when the server cannot be reached.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lock.phone.speed.moto.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	/**
	 * A LockScreenObserver reads the values that ThemeStorage writes, as the engine would.
	 */
	private final LockScreenObserver engine = new LockScreenObserver(activity);

	/** A long press in the previewed lock view opens the settings over the activity. */
	private SettingView open() {
		// The preview is started first. After the long press, the settings view is the content
		// frame's last child.
		activity.findViewById(R.id.preview_button).performClick();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performLongClick();
		return (SettingView) content.getChildAt(content.getChildCount() - 1);
	}

	private static boolean arrowShown(AutoChangePanel panel, int entry) {
		return ((ThemeItemView) panel.pagesRow.getChildAt(entry)).arrow.getVisibility() == View.VISIBLE;
	}

	@Test
	public void panelShowsEntriesAndStoresTheChoices() throws Exception {
		HttpServer server = ThemeServer.start(app);
		try {
			SettingView settings = open();
			// The list arrives through HTTP callbacks, so the test waits for the panel to fill.
			ThemeServer.waitFor(() -> settings.panelPopulated);
			AutoChangePanel panel = (AutoChangePanel) settings.getChildAt(0);
			ViewPager pager = (ViewPager) panel.pagerHolder.getChildAt(0);
			// The server's list has four entries. The first entry is current by default, has two
			// wallpapers and shows its arrow.
			assertEquals(4, panel.pagesRow.getChildCount());
			assertEquals(2, settings.pagerAdapter.getCount());
			assertTrue(arrowShown(panel, 0));
			pager.setCurrentItem(1);
			assertEquals(Color.rgb(117, 117, 117), ((ColorDrawable) panel.dotsRow.getChildAt(1).getBackground()).getColor());

			// Tapping the second entry, nature, which has one wallpaper, resets the pager to page
			// 0 and moves the arrow to that entry.
			panel.pagesRow.getChildAt(1).performClick();
			assertEquals("nature", settings.currentEntry.getName());
			assertEquals(1, settings.pagerAdapter.getCount());
			assertEquals(0, pager.getCurrentItem());
			assertFalse(arrowShown(panel, 0));
			assertTrue(arrowShown(panel, 1));

			// Checking the box stores the flag and the entry's name, both as strings.
			panel.autoChangeBox.performClick();
			assertEquals("true", engine.getValue("auto_change"));
			assertEquals("nature", engine.getValue("theme_name"));
			// Switching back to the first entry unchecks the box but keeps the stored choice,
			// because the stored name is nature.
			panel.pagesRow.getChildAt(0).performClick();
			assertFalse(panel.autoChangeBox.isChecked());
			assertEquals("true", engine.getValue("auto_change"));
			assertEquals("nature", engine.getValue("theme_name"));

			ThemeServer.waitFor(() -> pager.getChildCount() > 0);
			// The first page's view holds the image cell two levels down; the cell's second child
			// is the wallpaper image.
			ViewGroup cell = (ViewGroup) ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildAt(0);
			ImageView wallpaper = (ImageView) cell.getChildAt(1);
			ThemeServer.waitFor(() -> wallpaper.getDrawable() != null);
			wallpaper.performClick();
			// The stored wallpaper is the server base followed by img/blue.png, the first entry's
			// first wallpaper, and the tap has closed the settings.
			assertEquals(app.getString(R.string.theme_server) + "img/blue.png", engine.getValue("wallpaper"));
			assertNull(settings.getParent());
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void serverDownShowsErrorAndTouchOutsideCloses() throws Exception {
		// No ThemeServer runs here, so the request fails and the network error toast appears.
		SettingView settings = open();
		ThemeServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
		long now = SystemClock.uptimeMillis();
		// A down event at (10, 10) lies above the panel, which covers the lower 70%, so the
		// overlay closes.
		settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(settings.getParent());
	}
}
