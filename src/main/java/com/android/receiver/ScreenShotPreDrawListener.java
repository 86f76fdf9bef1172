/*
 * One-shot pre-draw hook that waits until the container has been measured, then loads the asset
 * default_screen_shot.png scaled down to about the container's height into the screen_shot_img
 * view. A first decode reads only the image bounds, and a second decode uses a sample size derived
 * from them. The drawn flag limits the work to the first frame, and returning true lets every draw
 * go ahead.
 */
package com.android.receiver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lock.phone.speed.moto.R;

import java.io.IOException;
import java.io.InputStream;

class ScreenShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	private final FrameLayout container;
	private boolean drawn;
	final MainActivity activity;
	
	ScreenShotPreDrawListener(MainActivity activity, FrameLayout container) {
		this.activity = activity;
		this.container = container;
	}
	
	@Override
	public boolean onPreDraw() {
		if (!drawn) {
			int height = container.getMeasuredHeight();

			// Set before decoding, so a failed load is not retried on later frames.
			drawn = true;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = null;

			try {
				is = activity.getAssets().open("default_screen_shot.png");

				BitmapFactory.decodeStream(is, null, options);
				is.close();

				// Integer division: a 1920 px tall image in a 640 px container gives 3, while a
				// 600 px image gives 0 and falls back to 1 below. A container height of 0 throws,
				// and the catch below absorbs it.
				int heightRatio = options.outHeight / height;

				options.inJustDecodeBounds = false;

				if (heightRatio >= 1) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = 1;
				}

				is = activity.getAssets().open("default_screen_shot.png");
				Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
				ImageView screenShotImage = (ImageView) activity.mainLayout.findViewById(R.id.screen_shot_img);
				screenShotImage.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Closes the second stream; the first was closed already, and a stream that
					// failed to open leaves is null.
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
            
		}
		return true;
	}

}
