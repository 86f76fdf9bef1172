/*
 * Builds a white settings panel stacked top to bottom as a title bar, a wallpaper pager area, a
 * row of page dots, an auto-change checkbox and a bottom strip of theme tabs. The constructor
 * creates only the fixed widgets, and populate() must run afterwards to fill the tab strip and the
 * pager from the owner's entries. Views find each other through small numeric ids used in
 * RelativeLayout rules (1 title, 2 bottom frame, 3 checkbox, 4 dots), so changing an id breaks the
 * stacking. The owning SettingView supplies the context, resources, screen size and entries, and
 * it receives the pager adapter and the populated flag.
 */
package com.android.receiver;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.phone.speed.moto.R;

import java.util.Set;

class AutoChangePanel extends RelativeLayout {

	/**
	 * Horizontal strip that holds one ThemeItemView per entry; it is attached to contentFrame only
	 * in populate(), in one of two ways chosen by the entry count.
	 */
	LinearLayout pagesRow;
	CheckBox autoChangeBox;
	LinearLayout dotsRow;
	RelativeLayout pagerHolder;
	FrameLayout contentFrame;
	/**
	 * Source of the context, resource context, screen size, entry map and current entry, and the
	 * place where populate() stores its results.
	 */
	final SettingView owner;
	
	public AutoChangePanel(SettingView view, Context context) {
		super(context);
		
		owner = view;
		
		this.setBackgroundColor(Color.WHITE);
		
		//firstly, initialize the auto set background layout
		TextView autoSetBackTextView = new TextView(owner.context);
		// Id 1 is the anchor for pagerHolder's BELOW rule.
		autoSetBackTextView.setId(1);
		autoSetBackTextView.setGravity(Gravity.CENTER);
		autoSetBackTextView.setText(owner.resContext.getString(R.string.bg_change_title));
		autoSetBackTextView.setBackgroundColor(Color.rgb(63, 108, 184));  
		autoSetBackTextView.setTextColor(Color.WHITE);
		autoSetBackTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.screenWidth * 0.05F);
		// Height is 13% of 70% of the screen height: a 1280 px screen gives (int)(1280 * 0.7 *
		// 0.13) = 116 px.
		RelativeLayout.LayoutParams autoSetBackLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(owner.screenHeight * 0.7F * 0.13F));
		autoSetBackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		autoSetBackTextView.setLayoutParams(autoSetBackLayoutParams);
		this.addView(autoSetBackTextView);
		
		
		
		contentFrame = new FrameLayout(owner.context);
		RelativeLayout.LayoutParams contentFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(owner.screenHeight * 0.7F * 0.11F));
		// The one-dp shift to the left pushes the first tab's one-dp left divider outside the
		// panel.
		contentFrameParams.leftMargin = -SettingView.dpToPx(owner.context, 1.0F);
		contentFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentFrame.setLayoutParams(contentFrameParams);
		// Id 2 is the anchor for the checkbox's ABOVE rule.
		contentFrame.setId(2);
		this.addView(contentFrame);
		
		pagesRow = new LinearLayout(owner.context);
		pagesRow.setOrientation(LinearLayout.HORIZONTAL);
		pagesRow.setBackgroundColor(Color.rgb(171, 171, 171));
		
		
		//add auto set back check box
		autoChangeBox = new CheckBox(owner.context);
		autoChangeBox.setOnCheckedChangeListener(new AutoChangeCheckListener(this));
		autoChangeBox.setId(3);
		autoChangeBox.setText(owner.resContext.getString(R.string.auto_change));
		autoChangeBox.setTextColor(Color.BLACK);
		// Integer division sizes the text: a 720 px wide screen gives 24 px.
		autoChangeBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.screenWidth / 30);
		autoChangeBox.setSingleLine(true);
		autoChangeBox.setPadding(0, owner.screenHeight / 100, 0, owner.screenHeight / 100);
		RelativeLayout.LayoutParams autoChangeBoxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		autoChangeBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Places the checkbox directly above the bottom tab frame (id 2).
		autoChangeBoxParams.addRule(RelativeLayout.ABOVE, 2);
		autoChangeBox.setLayoutParams(autoChangeBoxParams);
		this.addView(autoChangeBox);
		
		
		
		
		//add the points' panel
		dotsRow = new LinearLayout(owner.context);
		dotsRow.setId(4);
		dotsRow.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams pointsPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pointsPanelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the dots directly above the checkbox (id 3).
		pointsPanelParams.addRule(RelativeLayout.ABOVE, 3);
		dotsRow.setLayoutParams(pointsPanelParams);
		this.addView(dotsRow);
		
		
		// Exactly three dots are built, whatever the number of pager pages.
		for(int i=0; i< 3; i++) {
			View pointView = new View(owner.context); 
			pointView.setBackgroundColor(Color.rgb(186, 186, 186));
			// Each dot is screenWidth/60 square with screenWidth/80 margins: 12 px dots with 9 px
			// margins on a 720 px screen.
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(view.screenWidth / 60, view.screenWidth / 60);
			pointParams.setMargins(view.screenWidth / 80, view.screenWidth / 80, view.screenWidth / 80, view.screenWidth / 80);
			pointView.setLayoutParams(pointParams);
			dotsRow.addView(pointView);
		}
		
		// The first dot starts darker to mark page 0 as the shown page.
		dotsRow.getChildAt(0).setBackgroundColor(Color.rgb(117, 117, 117));
		
		
		pagerHolder = new RelativeLayout(owner.context);
		pagerHolder.setBackgroundDrawable(owner.resContext.getResources().getDrawable(R.drawable.middle_back));
		RelativeLayout.LayoutParams pagerHolderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The pager area fills the space between the title (id 1) and the dots (id 4).
		pagerHolderParams.addRule(RelativeLayout.BELOW, 1);
		pagerHolderParams.addRule(RelativeLayout.ABOVE , 4);
		pagerHolder.setLayoutParams(pagerHolderParams);
		this.addView(pagerHolder);
		
		
	}
	
	public void populate() {
		
		owner.panelPopulated = true;
		
		// With three or fewer entries the tabs share the width by weight. With more, each tab is a
		// third of the screen wide inside a horizontal scroll view: 5 entries on a 720 px screen
		// make a 1200 px strip of 240 px tabs.
		if(owner.entryCount <= 3) {
			pagesRow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// A weight sum equal to the entry count gives each weight-1 tab an equal share.
			pagesRow.setWeightSum(owner.entryCount);
			contentFrame.addView(pagesRow);
		} else {
			HorizontalScrollView scrollView = new HorizontalScrollView(owner.context);
			scrollView.setHorizontalScrollBarEnabled(false);
			scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Plain margin params, because the parent here is the scroll view rather than the
			// frame.
			pagesRow.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			scrollView.addView(pagesRow);
			contentFrame.addView(scrollView);
		}
		
		
		boolean autoChange = ThemeStorage.getInstance(owner.context, owner.resContext).isAutoChangeEnabled();
		String themeName = ThemeStorage.getInstance(owner.context, owner.resContext).getThemeName();
		// The box is checked only when auto-change is stored as enabled and the stored theme name
		// equals the current entry's name. The box starts unchecked, so only setChecked(true)
		// changes its state and reaches the listener set in the constructor.
		if(autoChange && owner.currentEntry.getName().equals(themeName)) {
			autoChangeBox.setChecked(true);
		} else {
			autoChangeBox.setChecked(false);
		}
		
		
		ViewPager viewPager = new ViewPager(owner.context);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Kept on the owner so code outside this panel can reach the same adapter.
		owner.pagerAdapter = new ThemePagerAdapter(owner);
		viewPager.setAdapter(owner.pagerAdapter);
		pagerHolder.addView(viewPager);
		
		// Tab order follows the key set's iteration order of the owner's map.
		Set<ThemeEntry> keyItems = owner.entryMap.keySet();
		for(ThemeEntry entry : keyItems) {
			
			ThemeItemView itemView = new ThemeItemView(owner, owner.context, entry);
			
			if(owner.entryCount <= 3) {
				itemView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			} else {
				itemView.setLayoutParams(new LinearLayout.LayoutParams(owner.screenWidth / 3, LayoutParams.MATCH_PARENT));
			}
			
			// Compared by reference, so only the exact current entry object shows its arrow.
			if(entry == owner.currentEntry) {
				itemView.show();
			} else {
				itemView.hide();
			}
				
			// Every tab gets its own listener, which holds this panel and the pager.
			itemView.setOnClickListener(new ThemeItemClickListener(this, viewPager));
			pagesRow.addView(itemView);
		}
		
	}
	
	/**
	 * Consumes every touch that no child handled, so the touch does not fall through to views
	 * underneath.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
