/*
 * Runs after PicActivity has shown the picked picture. It closes the progress dialog and locks the
 * crop frame's shape.
 */
package com.android.receiver;

import android.app.ProgressDialog;

/**
 * Once the chosen picture shows, fixes the crop frame to the wanted width-to-height ratio
 * (ratio : 100).
 */
class GalleryResultRunnable implements Runnable {

	final PicActivity activity;
	private final ProgressDialog progressDialog;
	private final int ratio;

	GalleryResultRunnable(PicActivity activity, ProgressDialog progressDialog, int ratio) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.ratio = ratio;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		activity.cropView.setFixedAspectRatio(true);
		// The ratio is in hundredths of the height, so 56 gives a 56:100 frame, about 0.56 of
		// width per unit of height.
		activity.cropView.setAspectRatio(ratio, 100);
	}
}
