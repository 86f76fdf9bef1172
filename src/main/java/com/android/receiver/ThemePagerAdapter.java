/*
 * Pages the owner's wallpapers six at a time, as a grid of two rows of three. Each page is built
 * fresh in instantiateItem and removed in destroyItem. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt when the adapter's data is reported as changed, which picks
 * up a changed wallpaper list.
 */
package com.android.receiver;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lock.phone.speed.moto.R;

class ThemePagerAdapter extends PagerAdapter {
	
	final SettingView settingView;
	
	ThemePagerAdapter(SettingView view) {
		settingView = view;
	}
	
	@Override
	public int getCount() {
		int size = settingView.wallpapers.size();
		// Ceiling division: 13 wallpapers give 3 pages, 12 give 2, and 0 give 0.
		return size % 6 == 0 ? size / 6 : size / 6 + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout parentView = new LinearLayout(settingView.context);
		parentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		parentView.setOrientation(LinearLayout.VERTICAL);
		// Two rows share the height equally, and each row splits its width into three equal cells.
		parentView.setWeightSum(2);
		
		LinearLayout firstSubParent = new LinearLayout(settingView.context);
		firstSubParent.setWeightSum(3);
		firstSubParent.setOrientation(LinearLayout.HORIZONTAL);
		firstSubParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		parentView.addView(firstSubParent);
		
		LinearLayout secondSubParent = new LinearLayout(settingView.context);
		secondSubParent.setWeightSum(3);
		secondSubParent.setOrientation(LinearLayout.HORIZONTAL);
		secondSubParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		parentView.addView(secondSubParent);
		
		// Page 2 covers wallpaper indices 12 to 17.
		int startIndex = position * 6;
		
		// Six cells are always made, even past the end of the list, so a short last page keeps the
		// full grid with blank cells.
		for(int k=startIndex; k< startIndex + 6; k++) {
			FrameLayout insideParent = new FrameLayout(settingView.context);
			LinearLayout.LayoutParams holderLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			// Left, top and right margins only, so the cells have no bottom gap.
			holderLayoutParams.setMargins(settingView.screenWidth / 40, settingView.screenWidth / 40, settingView.screenWidth / 40, 0);
			insideParent.setLayoutParams(holderLayoutParams);
			
			ImageView wallpaperImageView = new ImageView(settingView.context);
			wallpaperImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			wallpaperImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			// The first three cells go in the top row and the rest in the bottom row.
			if(firstSubParent.getChildCount() < 3) {
				firstSubParent.addView(insideParent);
			} else {
				secondSubParent.addView(insideParent);
			}
			
			// Only real wallpapers get a grey backing, a placeholder icon, a click listener and
			// the wallpaper as the image view's tag.
			if(k < settingView.wallpapers.size()) {
				insideParent.setBackgroundColor(Color.rgb(195, 195, 195));
				wallpaperImageView.setTag(settingView.wallpapers.get(k));
				wallpaperImageView.setOnClickListener(new ThemeImageClickListener(this));
				
				ImageView loadingImageView = new ImageView(settingView.context);
				loadingImageView.setLayoutParams(new FrameLayout.LayoutParams(settingView.screenWidth / 9, settingView.screenWidth / 9, Gravity.CENTER));
				loadingImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				loadingImageView.setImageDrawable(settingView.resContext.getResources().getDrawable(R.drawable.default_icon_small));
				insideParent.addView(loadingImageView);
				
				// Added after the placeholder so the loaded image draws on top of it, since later
				// FrameLayout children draw above earlier ones.
				insideParent.addView(wallpaperImageView);
				
				// The image view is handed to the owner's imageLoader with the wallpaper's image
				// URL.
				settingView.imageLoader.display(wallpaperImageView, settingView.wallpapers.get(k).getImageUrl());
			}
		}
		
		container.addView(parentView);
		
		// Returning the page view itself matches the identity test in isViewFromObject.
		return parentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try{
		
		// A failure to remove the page is only printed.
		container.removeView((View)object);
		
		}catch(Exception ex) {ex.printStackTrace();}
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
}
