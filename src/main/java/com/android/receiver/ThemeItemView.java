/*
 * One tab of the theme strip: a centred white title, a one-dp white divider on its left edge, and
 * a small arrow at the top centre whose visibility marks the selected tab. The tag carries the
 * ThemeEntry, so a click listener can tell which entry was tapped from the view alone.
 */
package com.android.receiver;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.phone.speed.moto.R;

class ThemeItemView extends RelativeLayout {
	
	ImageView arrow;
	final SettingView owner;
	
	public ThemeItemView(SettingView view, Context context, ThemeEntry entry) {
		super(context);
		owner = view;
		this.setTag(entry);
		
		TextView textView = new TextView(view.context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.screenWidth * 0.03F);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(textLayoutParams);
		textView.setText(entry.getTitle());
		this.addView(textView);
		
		View line = new View(view.context);
		line.setBackgroundColor(Color.WHITE);
		// One dp wide and full height, aligned left, so neighbouring tabs read as divided.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SettingView.dpToPx(view.context, 1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		line.setLayoutParams(layoutParams);
		this.addView(line);
		
		arrow = new ImageView(view.context);
		arrow.setScaleType(ImageView.ScaleType.FIT_XY);
		arrow.setImageDrawable(view.resContext.getResources().getDrawable(R.drawable.arrow));
		// The arrow size comes from 70% of the screen height: a 1280 px screen gives 26 x 22 px.
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams((int)(view.screenHeight * 0.7F * 0.03F), (int)(view.screenHeight * 0.7F * 0.025F));
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		arrow.setLayoutParams(arrowParams);
		this.addView(arrow);
	}
	
	/**
	 * Shows the arrow to mark this tab as selected.
	 */
	public void show() {
		arrow.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		// GONE removes the arrow from layout; the title is centred on the parent, so it does not
		// move.
		arrow.setVisibility(View.GONE);
	}
}
