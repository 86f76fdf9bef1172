/*
 * Posted runnable that moves LoadingView's dot animation on by one step each time it runs.
 */
package com.android.receiver;

/**
 * One tick of the loading dots.
 */
class DotsTickRunnable implements Runnable {

	final LoadingView loadingView;

	DotsTickRunnable(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void run() {
		loadingView.advanceDots();
	}
}
