/*
 * Holds one engine LockScreenView in a static field. createLockView must run before the other
 * methods, which pass start, stop and the active state on to the latest view created.
 */
package com.android.receiver;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.locktheworld.screen.JoySysCallObserver;
import com.locktheworld.screen.LockScreenView;

/**
 * Creates the engine's lock view and drives it: started and stopped with MainActivity, active
 * while the preview shows it.
 */
class LockScreenHelper {

	private static LockScreenView lockView;

	static View createLockView(Context context, Activity activity, JoySysCallObserver observer) {
		// A second call replaces the kept view, so later calls reach only the newest one.
		lockView = new LockScreenView(context, observer);
		return lockView;
	}

	static void startLockService() {
		lockView.start();
	}

	static void stopLockService() {
		lockView.stop();
	}

	static void setLockActive(boolean active) {
		lockView.setActive(active);
	}
}
