/*
 * Robolectric tests of MainActivity's start screen, the preview toggle, the loading dots and
 * LockScreenObserver's stored values. Each test runs on a freshly set-up activity.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lock.phone.speed.moto.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() drives the activity through create, start and resume, so the layout and the lock
	 * view exist before each test.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private View lockView() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The lock view is the first child of the root layout inside the content frame.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private static int color(ViewGroup dots, int i) {
		// The dots are plain coloured views, so each background is a ColorDrawable.
		return ((ColorDrawable) dots.getChildAt(i).getBackground()).getColor();
	}

	@Test
	public void launchShowsMainScreenThenLoadingViewGoes() throws Exception {
		View main = activity.mainLayout;
		assertTrue(main.isShown());
		assertEquals(activity.getString(R.string.app_name), ((TextView) main.findViewById(R.id.title_text_view)).getText().toString());
		assertTrue(main.findViewById(R.id.preview_button).isShown());
		assertTrue(main.findViewById(R.id.download_button).isShown());
		assertNotNull(((ImageView) main.findViewById(R.id.screen_shot_img)).getDrawable());
		// The loading view must end up GONE without any further action by the test.
		ThemeServer.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp")
	public void screenshotTallerThanItsPlaceIsScaledDown() {
		View place = activity.findViewById(R.id.content_layout);
		Bitmap shot = ((BitmapDrawable) ((ImageView) place.findViewById(R.id.screen_shot_img)).getDrawable()).getBitmap();
		// The screenshot must be less than twice the height of its space; on failure, the message
		// shows both heights.
		assertTrue(shot.getHeight() + " for " + place.getHeight(), shot.getHeight() < 2 * place.getHeight());
	}

	@Test
	public void previewShowsLockViewUntilUnlockOrBack() {
		// Before the preview starts, clicking the lock view leaves the main layout in place.
		lockView().performClick();
		assertTrue(activity.mainLayout.isShown());

		activity.findViewById(R.id.preview_button).performClick();
		assertEquals(View.GONE, activity.mainLayout.getVisibility());
		lockView().performClick();
		assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());

		// Clicking the content layout also starts the preview. Back ends it without finishing the
		// activity, and after that a lock-view click changes nothing.
		activity.findViewById(R.id.content_layout).performClick();
		assertEquals(View.GONE, activity.mainLayout.getVisibility());
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
		assertFalse(activity.isFinishing());
		lockView().performClick();
		assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
	}

	@Test
	public void dotsMoveOnEachTickAndStopAfterFadeOut() {
		LoadingView loadingView = new LoadingView(activity);
		activity.addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup dots = (ViewGroup) loadingView.findViewById(1621);
		assertEquals(0xff5c5c5c, color(dots, 0));
		// After 500 ms of main-looper time, the highlight has left the first dot, and the fifth
		// dot now has the colour the first dot had.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0xffdbdbdb, color(dots, 0));
		assertEquals(0xff5c5c5c, color(dots, 4));

		loadingView.fadeOut();
		// Once the fade has run, the first dot keeps its colour, which shows the ticks stopped,
		// and FadeOutListener has hidden the view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(0xffdbdbdb, color(dots, 0));
		assertEquals(View.GONE, loadingView.getVisibility());
	}

	@Test
	public void observerKeepsValuesAndTellsFirstUseOnce() {
		LockScreenObserver observer = new LockScreenObserver(activity);
		observer.setValue("wallpaper", "a.png");
		assertEquals("a.png", observer.getValue("wallpaper"));
		// isFirstUsed answers true once, then false.
		assertTrue(observer.isFirstUsed());
		assertFalse(observer.isFirstUsed());
	}
}
