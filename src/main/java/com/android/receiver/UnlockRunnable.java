/*
 * Runnable that LockScreenObserver hands off after an unlock. It reverses PreviewClickListener:
 * mainLayout shows again and the lock view goes inactive.
 */
package com.android.receiver;

import android.view.View;

/**
 * Ends the preview after an unlock: the main layout is back and the lock view inactive.
 */
class UnlockRunnable implements Runnable {

	final LockScreenObserver observer;

	UnlockRunnable(LockScreenObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.activity.mainLayout.setVisibility(View.VISIBLE);
		LockScreenHelper.setLockActive(false);
	}
}
