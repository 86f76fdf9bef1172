/*
 * Full-screen overlay holding the auto-change panel. It fetches the wallpaper list from the theme
 * server, builds an ordered map from each entry to its wallpapers and fills the panel once the
 * data arrives. The panel, its listeners and ThemePagerAdapter all read the shared fields
 * currentEntry, wallpapers and entryMap. Switching entries therefore means updating those fields
 * and then notifying the adapter.
 */
package com.android.receiver;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lock.phone.speed.moto.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The theme's settings: the AutoChangePanel over the lower 70% of the screen, filled from the
 * theme server's wallpaper list. A touch outside the panel closes it.
 */
class SettingView extends FrameLayout {

	final Context context;
	final Context resContext;
	final int screenWidth;
	final int screenHeight;
	/** The entries in the server's order, each with its wallpapers. */
	final Map<ThemeEntry, List<WallpaperItem>> entryMap = new LinkedHashMap<ThemeEntry, List<WallpaperItem>>();
	int entryCount;
	/**
	 * Null until the list arrives, and it stays null for an empty list, which also makes
	 * wallpapers null.
	 */
	ThemeEntry currentEntry;
	/**
	 * Wallpapers of the current entry; this list is empty until the server's list arrives.
	 */
	List<WallpaperItem> wallpapers = new ArrayList<WallpaperItem>();
	ThemePagerAdapter pagerAdapter;
	boolean panelPopulated;
	final FinalBitmap imageLoader;
	private final AutoChangePanel panel;

	SettingView(Context context, Context resContext) {
		super(context);
		this.context = context;
		this.resContext = resContext;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		imageLoader = FinalBitmap.create(context);
		panel = new AutoChangePanel(this, context);
		// The panel takes the bottom 70% of the screen height, e.g. 560 of 800 pixels. The rest of
		// this view is the area whose touches close it.
		addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7F), Gravity.BOTTOM));
		try {
			new FinalHttp().get(ThemeManager.serverUrl(context, "wallpapers.json"), new AjaxCallBack() {
				@Override
				public void onSuccess(Object t) {
					try {
						// A body that is not a JSON array, or an item missing a field, goes to
						// onFailure and shows the same network error toast.
						load(new JSONArray((String) t));
					} catch (Exception e) {
						onFailure(e, 0, e.getMessage());
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Toast.makeText(SettingView.this.context, R.string.err_network, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Current entry: the one named by the stored theme name, else the first. */
	private void load(JSONArray list) throws Exception {
		String themeName = ThemeStorage.getInstance(context, resContext).getThemeName();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			ThemeEntry entry = new ThemeEntry(item.getString("name"), item.getString("title"));
			List<WallpaperItem> items = new ArrayList<WallpaperItem>();
			JSONArray urls = item.getJSONArray("wallpapers");
			for (int k = 0; k < urls.length(); k++) {
				items.add(new WallpaperItem(ThemeManager.serverUrl(context, urls.getString(k))));
			}
			entryMap.put(entry, items);
			// Entry 0 is the default. A later entry whose name matches the stored theme name
			// replaces it, and the last match wins.
			if (i == 0 || entry.getName().equals(themeName)) {
				currentEntry = entry;
			}
		}
		entryCount = entryMap.size();
		wallpapers = entryMap.get(currentEntry);
		// populate runs only while panelPopulated is false, so a list that arrives again does not
		// rebuild the panel.
		if (!panelPopulated) {
			panel.populate();
		}
	}

	static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel, half up: 3 dp at density 1.5 is 4.5, and adding 0.5 makes
		// 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	void close() {
		((ViewGroup) getParent()).removeView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		close();
		return true;
	}
}
