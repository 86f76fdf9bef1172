/*
 * Handles PicActivity's picture-source dialog. It starts either the gallery picker or the camera
 * for a result, and PicActivity tells the two apart by request code.
 */
package com.android.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The source dialog's choice: 0 picks from the gallery (request 998), 1 takes a photo with the
 * camera (request 888) into a file whose path is kept for onActivityResult.
 */
class PickSourceListener implements DialogInterface.OnClickListener {

	final PicActivity activity;

	PickSourceListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 998);
		} else {
			// A timestamped file in the screenlock folder. mkdirs creates the folder so the camera
			// app can write into it.
			File file = new File(Environment.getExternalStorageDirectory(), "screenlock/" + System.currentTimeMillis() + ".jpg");
			file.getParentFile().mkdirs();
			activity.photoPath = file.getPath();
			// The path is also committed to preferences, so the result can still be handled if
			// PicActivity is recreated while the camera runs.
			activity.getSharedPreferences("PicActivity", Context.MODE_PRIVATE).edit().putString("photoPath", activity.photoPath).commit();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, 888);
		}
	}
}
