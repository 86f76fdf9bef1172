/*
 * Handles PicActivity's OK button. It scales the crop view's selection to the size PicActivity
 * asked for, writes it as a PNG under external storage and hands the file path and position back
 * to the caller.
 */
package com.android.receiver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * OK saves the crop, scaled to the wanted width x height, as a PNG in the screenlock folder and
 * returns its path with the wanted position.
 */
class ConfirmClickListener implements View.OnClickListener {

	final PicActivity activity;

	ConfirmClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The crop is stretched to exactly photoWidth x photoHeight, e.g. 90 x 160, whatever
			// the frame's own pixel size.
			Bitmap cropped = Bitmap.createScaledBitmap(activity.cropView.getCroppedImage(),
					activity.photoWidth, activity.photoHeight, true);
			File file = new File(Environment.getExternalStorageDirectory(), "screenlock/" + System.currentTimeMillis() + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			Intent data = new Intent();
			data.putExtra("path", file.getPath());
			data.putExtra("position", activity.position);
			activity.setResult(Activity.RESULT_OK, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
