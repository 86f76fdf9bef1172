/*
 * Cancel listener for PicActivity's source dialog. Dismissing the dialog without a choice finishes
 * the activity, just as the cancel button does.
 */
package com.android.receiver;

import android.content.DialogInterface;

/**
 * Closing the source dialog without a choice closes PicActivity.
 */
class SourceDialogCancelListener implements DialogInterface.OnCancelListener {

	final PicActivity activity;

	SourceDialogCancelListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
