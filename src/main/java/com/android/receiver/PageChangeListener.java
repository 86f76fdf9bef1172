/*
 * Keeps the settings panel's page dots in step with its ViewPager by recolouring every dot on each
 * page change.
 */
package com.android.receiver;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * The page dots follow the pager: the selected page's dot dark, the others light.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final AutoChangePanel panel;

	PageChangeListener(AutoChangePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onPageSelected(int position) {
		// Dot i stands for page i. A position with no matching dot leaves every dot light.
		for (int i = 0; i < panel.dotsRow.getChildCount(); i++) {
			panel.dotsRow.getChildAt(i).setBackgroundColor(i == position ? Color.rgb(117, 117, 117) : Color.rgb(186, 186, 186));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
