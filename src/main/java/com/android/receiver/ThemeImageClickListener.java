/*
 * Click handler for a wallpaper image in the pager. The clicked view's tag must be its
 * WallpaperItem, whose URL is stored for the engine before the settings close.
 */
package com.android.receiver;

import android.view.View;

/**
 * A tapped wallpaper becomes the chosen one, and the settings panel closes.
 */
class ThemeImageClickListener implements View.OnClickListener {

	final ThemePagerAdapter adapter;

	ThemeImageClickListener(ThemePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SettingView owner = adapter.settingView;
		ThemeStorage.getInstance(owner.context, owner.resContext).setWallpaper(((WallpaperItem) v.getTag()).getImageUrl());
		owner.close();
	}
}
