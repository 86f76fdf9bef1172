/*
 * Handles the preview button. mainLayout is hidden so the lock view beneath it shows, and then the
 * view is set active; UnlockRunnable undoes both steps.
 */
package com.android.receiver;

import android.view.View;

/**
 * Starts the preview: hides the main layout and makes the lock view behind it active.
 */
class PreviewClickListener implements View.OnClickListener {

	final MainActivity activity;

	PreviewClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mainLayout.setVisibility(View.GONE);
		LockScreenHelper.setLockActive(true);
	}
}
