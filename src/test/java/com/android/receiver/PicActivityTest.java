/*
 * Robolectric tests, with native graphics, of PicActivity's picture flow. They cover picking from
 * the gallery, cropping at the requested size and returning the result, reading back a camera
 * photo in a recreated activity, and the ways the activity finishes without a picture.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lock.phone.speed.moto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicActivityTest {

	/**
	 * Asks for a 90 x 160 picture, a width-to-height ratio of 0.5625, returned with the position
	 * lock.
	 */
	private static final String DETAIL = "{\"width\":90,\"height\":160,\"position\":\"lock\"}";

	private static PicActivity start(String detail) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class);
		// The detail JSON travels as the detail extra; null leaves it out.
		return Robolectric.buildActivity(PicActivity.class, intent.putExtra("detail", detail)).setup().get();
	}

	private static IntentForResult choose(PicActivity activity, int which) {
		// Taps the given item in the latest dialog, which is the source dialog, and returns the
		// activity start it requested.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private static File picture(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A solid red image of the given size, saved as a PNG.
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static Bitmap shown(PicActivity activity) {
		// The cropper library's inner image view holds the picture shown for cropping.
		ImageView image = (ImageView) activity.cropView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void galleryPictureIsCroppedAndReturnedAtDetailSize() throws Exception {
		PicActivity activity = start(DETAIL);
		IntentForResult pick = choose(activity, 0);
		assertEquals(998, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File file = picture(new File(activity.getCacheDir(), "picked.png"), 300, 400);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The picture shows at its own 300-pixel width before any cropping.
		assertEquals(300, shown(activity).getWidth());
		// Idling one second of looper time lets pending work run. After that, the frame matches 90
		// / 160 = 0.5625 to within 0.01.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		RectF frame = activity.cropView.getActualCropRect();
		assertEquals(0.56, frame.width() / frame.height(), 0.01);

		// button1 is OK. The result carries the position lock and a PNG scaled to exactly 90 x
		// 160.
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("lock", result.getStringExtra("position"));
		Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("path"));
		assertEquals(90, saved.getWidth());
		assertEquals(160, saved.getHeight());
	}

	/** The device's media store, asked to scan a camera's output file; here the file keeps its URI. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The other provider methods do nothing and return empty values.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraPhotoIsReadBackFromTheStoredPath() throws Exception {
		// Registers the provider under the media store authority and marks external storage as
		// mounted before the camera is chosen.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IntentForResult capture = choose(start(DETAIL), 1);
		assertEquals(888, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 120 x 200 picture at the output path named in the camera intent.
		picture(new File(output.getPath()), 120, 200);

		// This second instance never saw the dialog choice. It can only find the photo through the
		// path PickSourceListener committed to the PicActivity preferences.
		PicActivity recreated = start(DETAIL);
		// Request 888 is delivered directly with an empty intent; the 120-pixel width shows that
		// the stored file was read.
		recreated.onActivityResult(888, Activity.RESULT_OK, new Intent());
		assertEquals(120, shown(recreated).getWidth());
	}

	@Test
	public void missingDetailCancelOrCancelledPickFinishes() {
		// Without a detail extra, the activity finishes during setup.
		assertTrue(start(null).isFinishing());

		PicActivity cancelled = start(DETAIL);
		// button2 is the cancel button.
		cancelled.findViewById(R.id.button2).performClick();
		assertTrue(cancelled.isFinishing());

		PicActivity dismissed = start(DETAIL);
		ShadowDialog.getLatestDialog().cancel();
		// Idling lets the dialog's cancel callback run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dismissed.isFinishing());

		PicActivity picking = start(DETAIL);
		IntentForResult pick = choose(picking, 0);
		// A cancelled gallery pick with no data also finishes the activity.
		shadowOf(picking).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(picking.isFinishing());
	}
}
