/*
 * Acts as the entry screen of a lock-screen theme pack. When ThemeManager reports a theme is
 * available, it marks the theme applied, opens an external theme detail screen unless it was
 * launched with the theme-pack category, and finishes. Otherwise setUpLayout scales the views to
 * the screen size and stacks the lock view, a loading view and the main layout, in that order, so
 * the main layout draws on top. Back presses and onPause bring the main layout back and call
 * LockScreenHelper.setLockActive(false), and onDestroy unregisters the receiver and stops the lock
 * service.
 */
package com.android.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lock.phone.speed.moto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MainActivity extends Activity {

	private int screenWidth;

	private int screenHeight;

	private FrameLayout rootLayout;

	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is added, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ThemeManager.isThemeAvailable(this)) {
			ThemeManager.setThemeApplied(this, true);
			// getCategories() returns null when the intent carries no category, so the null check
			// comes before contains().
			if (getIntent().getCategories() == null
					|| !getIntent().getCategories().contains("com.locktheworld.screenlock.THEME_PACK")) {
				// 不是以主题包类别启动时，打开主题详情页
				try {
					Intent intent = new Intent("com.locktheworld.screen.theme.detail");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					Bundle bundle = new Bundle();
					bundle.putString("pkg_name", getPackageName());
					bundle.putBoolean("from_outside", true);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The activity closes in both branches, so setUpLayout and the receiver registration
			// are skipped here.
			finish();
			return;
		}
		setUpLayout();
	}

	View mainLayout;

	private void setUpLayout() {
		// Sizes below are fractions of the raw display size; for example a 1080x1920 screen gives
		// a 192 px title bar and icon, and icon padding of 24, 38, 38 and 38 px.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mainLayout = getLayoutInflater().inflate(R.layout.activity_main, null);

		mainLayout.findViewById(R.id.title_layout).getLayoutParams().height = screenHeight / 10;
		View iconView = mainLayout.findViewById(R.id.launcher_icon_view);
		LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
		iconParams.height = screenHeight / 10;
		iconParams.width = screenHeight / 10;
		iconView.setPadding(screenHeight / 80, screenHeight / 50, screenHeight / 50, screenHeight / 50);
		TextView titleTextView = (TextView) mainLayout.findViewById(R.id.title_text_view);
		// The px unit makes text scale with screen height: 1920/30 gives 64 px here and 1920/40
		// gives 48 px for the guide text.
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);

		TextView guidTextView = (TextView) mainLayout.findViewById(R.id.guid_text_view);
		guidTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 40);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (guidTextView.getLayoutParams());
		layoutParams.bottomMargin = screenHeight / 80;
		layoutParams.topMargin = screenHeight / 50;

		Button downloadButton = (Button) mainLayout.findViewById(R.id.download_button);
		downloadButton.setOnClickListener(new ThemeClickListener(this));
		layoutParams = (LinearLayout.LayoutParams) downloadButton.getLayoutParams();
		// Integer division and the int cast truncate: 1920/13 gives 147 px, and 1080*0.02 gives 21
		// px.
		layoutParams.height = screenHeight / 13;
		layoutParams.rightMargin = (int) (screenWidth * 0.1);
		layoutParams.leftMargin = (int) (screenWidth * 0.02);
		layoutParams.bottomMargin = screenHeight / 50;
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);

		Button previewButton = (Button) mainLayout.findViewById(R.id.preview_button);
		previewButton.setOnClickListener(new PreviewClickListener(this));
		layoutParams = (LinearLayout.LayoutParams) previewButton.getLayoutParams();
		layoutParams.height = screenHeight / 13;
		// Margins mirror the download button's (10% of width on the outer side, 2% on the inner
		// side), so the two buttons sit side by side symmetrically.
		layoutParams.leftMargin = (int) (screenWidth * 0.1);
		layoutParams.rightMargin = (int) (screenWidth * 0.02);
		layoutParams.bottomMargin = screenHeight / 50;
		previewButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);

		bindContentLayout(null);

		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView = LockScreenHelper.createLockView(this, this, new LockScreenObserver(this));
		// A view can have only one parent, and addView throws IllegalStateException if the lock
		// view is still attached elsewhere.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		rootLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = new LoadingView(this);
		rootLayout.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LockScreenHelper.startLockService();
		addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		timeChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};
		registerReceiver(timeChangeReceiver, intentFilter);
		// Added after rootLayout, so the main layout is drawn above the lock and loading views.
		addContentView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Gives the content area a preview click handler and a pre-draw listener; any failure, such as
	 * a missing view, is printed and ignored.
	 */
	private void bindContentLayout(List list) {
		try {
			FrameLayout contentLayout = (FrameLayout) mainLayout.findViewById(R.id.content_layout);
			contentLayout.setOnClickListener(new PreviewClickListener(this));
			ViewTreeObserver vto = contentLayout.getViewTreeObserver();
			vto.addOnPreDrawListener(new ScreenShotPreDrawListener(this, contentLayout));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoadingView loadingView;

	private BroadcastReceiver timeChangeReceiver;

	/**
	 * Deletes children before their directory, because a non-empty directory cannot be deleted;
	 * listFiles returns null on an I/O error, which is treated like an empty directory.
	 */
	static void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childrenFiles = file.listFiles();
			if (childrenFiles == null || childrenFiles.length == 0) {
				file.delete();
				return;
			}

			for (File childFile : childrenFiles) {
				deleteRecursively(childFile);
			}
			file.delete();
		}
	}

	/**
	 * Resolves filePath against external storage. Any existing file or directory at that path is
	 * removed first, then the string is written in the platform default charset. Errors are
	 * printed, not thrown, and the stream is closed in finally.
	 */
	public void writeFile(String filePath, String data) {
		FileOutputStream fos = null;
		try {
			File targetFile = new File(Environment.getExternalStorageDirectory(), filePath);
			if (targetFile.exists()) {
				deleteRecursively(targetFile);
			}
			targetFile.createNewFile();
			fos = new FileOutputStream(targetFile);
			fos.write(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// While the main layout is hidden, Back restores it and deactivates the lock rather
			// than leaving; if that fails, the outer catch falls back to the normal Back
			// behaviour.
			if (mainLayout.getVisibility() == View.GONE) {
				try {
					mainLayout.setVisibility(View.VISIBLE);
					LockScreenHelper.setLockActive(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// If onCreate finished early, the receiver was never registered and this throws
			// IllegalArgumentException, which is caught so the service stop below still runs.
			unregisterReceiver(timeChangeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			LockScreenHelper.stopLockService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Leaving the activity always restores the main layout and deactivates the lock,
			// matching the Back-press path.
			mainLayout.setVisibility(View.VISIBLE);
			LockScreenHelper.setLockActive(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
