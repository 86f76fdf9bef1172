/*
 * Switches the settings panel to a tapped entry. It first updates SettingView's shared fields,
 * then resets the pager and updates the arrows and the auto-change box.
 */
package com.android.receiver;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A tapped entry becomes current: its wallpapers fill the pager from the first page, only its
 * arrow shows, and the box shows whether auto change is on for it.
 */
class ThemeItemClickListener implements View.OnClickListener {

	final AutoChangePanel panel;
	private final ViewPager viewPager;

	ThemeItemClickListener(AutoChangePanel panel, ViewPager viewPager) {
		this.panel = panel;
		this.viewPager = viewPager;
	}

	@Override
	public void onClick(View v) {
		SettingView owner = panel.owner;
		// The clicked view's tag must be a ThemeEntry that is a key of entryMap.
		owner.currentEntry = (ThemeEntry) v.getTag();
		owner.wallpapers = owner.entryMap.get(owner.currentEntry);
		// This must follow the wallpapers assignment, because the adapter reads that field.
		owner.pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		for (int i = 0; i < panel.pagesRow.getChildCount(); i++) {
			// Every child of pagesRow must be a ThemeItemView, or this cast fails.
			ThemeItemView itemView = (ThemeItemView) panel.pagesRow.getChildAt(i);
			if (itemView == v) {
				itemView.show();
			} else {
				itemView.hide();
			}
		}
		ThemeStorage storage = ThemeStorage.getInstance(owner.context, owner.resContext);
		// Unchecking here fires AutoChangeCheckListener. It leaves storage alone because this
		// entry's name differs from the stored one.
		panel.autoChangeBox.setChecked(storage.isAutoChangeEnabled() && owner.currentEntry.getName().equals(storage.getThemeName()));
	}
}
