/*
 * Stand-in for the afinal library's FinalBitmap (no registry serves the library): loads an image
 * from a URL on a background thread and sets it on the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FinalBitmap {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context is ignored; afinal's FinalBitmap uses it for its memory and disk caches, and
	 * this stub caches nothing.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(final ImageView imageView, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
