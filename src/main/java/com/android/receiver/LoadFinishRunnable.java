/*
 * Runnable that LockScreenObserver hands off once the theme has loaded. It starts MainActivity's
 * loading view fading out.
 */
package com.android.receiver;

/**
 * Fades the loading view out once the engine has loaded the theme.
 */
class LoadFinishRunnable implements Runnable {

	final LockScreenObserver observer;

	LoadFinishRunnable(LockScreenObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.activity.loadingView.fadeOut();
	}
}
