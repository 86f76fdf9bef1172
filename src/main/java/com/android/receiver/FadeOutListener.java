/*
 * Animation listener for LoadingView's fade-out. Only the end matters: the view becomes GONE, so
 * it no longer takes space or receives touches.
 */
package com.android.receiver;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the loading view away when its fade-out ends.
 */
class FadeOutListener implements Animation.AnimationListener {

	final LoadingView loadingView;

	FadeOutListener(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		loadingView.setVisibility(View.GONE);
	}
}
