/*
 * Runnable that LockScreenObserver hands off to open the settings. It adds a full-screen
 * SettingView on top of MainActivity's content, with the activity as both contexts; the view
 * removes itself when closed.
 */
package com.android.receiver;

import android.view.ViewGroup;

/**
 * Shows the theme's settings panel over MainActivity when the engine asks for it.
 */
class OpenSettingRunnable implements Runnable {

	final LockScreenObserver observer;

	OpenSettingRunnable(LockScreenObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.activity.addContentView(new SettingView(observer.activity, observer.activity),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
