/*
 * Click handler for PicActivity's cancel button. Finishing without setResult leaves the activity's
 * default cancelled result.
 */
package com.android.receiver;

import android.view.View;

/**
 * Cancel closes PicActivity without a result.
 */
class CancelClickListener implements View.OnClickListener {

	final PicActivity activity;

	CancelClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
