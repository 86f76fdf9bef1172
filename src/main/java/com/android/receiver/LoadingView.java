/*
 * Full-screen dark loading view: a spinning circle with a logo centred on it, a row of five
 * coloured dots and a "Loading..." label, stacked through ids 1620 and 1621. A DotsTickRunnable
 * holding this view is posted after 500 ms. advanceDots() shifts each dot one step along dotColors
 * and posts a new one, so the colours travel along the row. fadeOut() sets the stopped flag, which
 * ends the reposting, and starts a fade animation handed to a FadeOutListener. Exceptions while
 * building the views are printed, which can leave the view partly built.
 */
package com.android.receiver;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.phone.speed.moto.R;

public class LoadingView extends RelativeLayout {

	private ImageView circleView;
	private LinearLayout dotsLayout;
	private boolean stopped;
	/**
	 * ARGB colours. Each dot's tag holds its current index into this array, and dot i starts at
	 * index i, so the five dots begin on five different shades.
	 */
	private int[] dotColors = {0xff5c5c5c, 0xffdbdbdb, 0xffb2b2b2, 0xff959595, 0xff797979};
	
	
	public LoadingView(Context context) {
		super(context);
		
		try{
		
		this.initViews(context);
		
		}catch(Exception ex) {ex.printStackTrace();}
		
	}
	
	private void initViews(Context context){
		
		this.setBackgroundColor(0xff343333);
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// All sizes are fractions of the display: a 720 px wide screen gives a 180 px square frame
		// for the circle.
		int disWidth = windowManager.getDefaultDisplay().getWidth();
		int disHeight = windowManager.getDefaultDisplay().getHeight();
		
		FrameLayout frame = new FrameLayout(context);
		frame.setId(1620);
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(disWidth / 4, disWidth / 4);
		frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		frameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Puts the circle a third of the way down the screen.
		frameParams.topMargin = disHeight / 3;
		frame.setLayoutParams(frameParams);
		this.addView(frame);
		
		//fill the loading circle
		circleView = new ImageView(context);
		circleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		circleView.setImageResource(R.drawable.loading_circle);
		FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
		circleView.setLayoutParams(circleParams);
		// If the rotation fails to load, the circle stays still but the view is still built.
		try{
		
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
		circleView.startAnimation(anim);
		
		}catch(Exception ex) {ex.printStackTrace();}
		
		frame.addView(circleView);
		
		
		//fill the logo image
		ImageView logoView = new ImageView(context);
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoView.setImageResource(R.drawable.loading_img);
		// The logo is a twentieth of the display width, e.g. 36 px on a 720 px screen, so it sits
		// inside the circle.
		FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(disWidth / 20, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		logoView.setLayoutParams(logoParams);
		frame.addView(logoView);
		
		
		//add the dots
		dotsLayout = new LinearLayout(context);
		dotsLayout.setId(1621);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The dots sit below the circle frame (id 1620), and the label then sits below the dots
		// (id 1621).
		dotLayoutParams.addRule(RelativeLayout.BELOW, 1620);
		dotLayoutParams.topMargin = disHeight / 16;
		dotsLayout.setLayoutParams(dotLayoutParams);
		this.addView(dotsLayout);
		
		for(int i=0; i< dotColors.length; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(disWidth / 40, disWidth / 40);
			layoutParams.setMargins(disWidth / 200, disWidth / 200, disWidth / 200, disWidth / 200);
			dot.setLayoutParams(layoutParams);
			dot.setBackgroundColor(dotColors[i]);
			dot.setTag(Integer.valueOf(i));
			
			dotsLayout.addView(dot);
		}
		
		
		
		//add loading text
		TextView loadingTextView = new TextView(context);
		loadingTextView.setText("Loading...");
		loadingTextView.setTextColor(Color.WHITE);
		loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, disWidth / 25);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.addRule(RelativeLayout.BELOW, 1621);
		textParams.topMargin = disHeight / 16;
		loadingTextView.setLayoutParams(textParams);
		this.addView(loadingTextView);
		
		// The first colour step comes 500 ms after construction.
		this.postDelayed(new DotsTickRunnable(this), 500);
		
	}
	
	/**
	 * Each dot's tag index goes up by one, wrapping from the last colour back to 0: a dot at index
	 * 4 becomes 0. Because every dot moves together, the pattern rotates one place per tick. Once
	 * stopped is set, no new tick is posted and the loop ends.
	 */
	final void advanceDots() {
		if(!stopped) {
			for(int i=0; i< dotsLayout.getChildCount(); i++) {
				View ele = dotsLayout.getChildAt(i);
				int colorIndex = ((Integer)ele.getTag()).intValue() + 1;
				if(colorIndex < dotColors.length) {
					ele.setTag(Integer.valueOf(colorIndex));
					ele.setBackgroundColor(dotColors[colorIndex]);
				} else {
					ele.setTag(Integer.valueOf(0));
					ele.setBackgroundColor(dotColors[0]);
				}
			}
			
			postDelayed(new DotsTickRunnable(this), 500);
		}
	}

	public void fadeOut() {
		// Set before the animation so a tick that is still pending does not schedule another one.
		stopped = true;
		
		Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_anim);
		// Keeps the final frame of the fade after it ends, instead of snapping back to full
		// opacity.
		anim.setFillAfter(true);
		anim.setAnimationListener(new FadeOutListener(this));
		
		try{
		
		this.startAnimation(anim);
		
		}catch(Exception ex){ex.printStackTrace();}
		
	}

	
}
