/*
 * Lets the user take or pick a photo and crop it to a requested shape. onCreate reads the target
 * width, height and optional position from a JSON "detail" extra, wires the confirm and cancel
 * buttons, and shows a single-choice source dialog. Results come back to onActivityResult: code
 * 998 decodes an image from a content URI, and code 888 uses either a saved file path or the
 * thumbnail in the extras. Each path shows the bitmap in cropView and posts a
 * GalleryResultRunnable after one second with the aspect ratio times 100. A non-OK result or any
 * exception finishes the activity, and onDestroy releases the bitmap.
 */
package com.android.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.lock.phone.speed.moto.R;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONObject;

public class PicActivity extends Activity  {
	
	CropImageView cropView;
	private Bitmap bitmap;
	private Button confirmButton;
	private Button cancelButton;
	private AlertDialog sourceDialog;
	String photoPath;
	int photoWidth;
	int photoHeight;
	String position;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The crop view lets go of the bitmap before it is recycled, so the view never draws a
		// recycled bitmap.
		cropView.setImageBitmap(null);
		if(bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic);
		
		cropView = (CropImageView) this.findViewById(R.id.CropImageView);
		confirmButton = (Button) this.findViewById(R.id.button1);
		
		String detailInfoStr = this.getIntent().getStringExtra("detail");
		// A missing or malformed "detail" string throws here; the outer catch then finishes the
		// activity.
		JSONObject detailInfo = new JSONObject(detailInfoStr);
		photoWidth = detailInfo.getInt("width");
		photoHeight = detailInfo.getInt("height");
		
		try{
		
		// Position is optional: if it is missing, only this inner catch runs and position stays
		// null.
		position = detailInfo.getString("position");
		
		}catch(Exception ex) {ex.printStackTrace();}
		
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		cancelButton = (Button) this.findViewById(R.id.button2);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(R.array.take_pic_arr, 0, new PickSourceListener(this));
		builder.setTitle(R.string.take_pic_title);
		
		sourceDialog = builder.create();
		// A tap outside cannot close the dialog; back cancels it through
		// SourceDialogCancelListener.
		sourceDialog.setCanceledOnTouchOutside(false);
		sourceDialog.setOnCancelListener(new SourceDialogCancelListener(this));
		sourceDialog.show();
		
		}catch(Exception ex) {
			ex.printStackTrace();
			this.finish();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
		
		try{
		
		// The source dialog is closed on every result, before the result code is checked.
		if(sourceDialog != null) {
			sourceDialog.dismiss();
		}
		
		} catch(Exception ex) {ex.printStackTrace();}
		
		
		if(resultCode == Activity.RESULT_OK) {
			
			if(requestCode == 998) {
				Uri originalUri = data.getData();
				ContentResolver contentResolver = this.getContentResolver();
				try {
					// The previous bitmap is recycled before it is replaced, to free its memory.
					if(bitmap != null) {
						bitmap.recycle();
						System.gc();
					}
					InputStream in = contentResolver.openInputStream(originalUri);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					//show image view
					cropView.setImageBitmap(bitmap);
					
					ProgressDialog progressDialog = new ProgressDialog(this);
					progressDialog.show();
					// Integer ratio scaled by 100: a 720x1280 target gives 56. A zero height
					// throws ArithmeticException, which the outer catch turns into finish().
					final int ratio = photoWidth * 100 / photoHeight;
					Handler handler = new Handler();
					handler.postDelayed(new GalleryResultRunnable(this, progressDialog, ratio), 1000);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					this.finish();
				}
			} else if(requestCode == 888) {
				if(bitmap != null) {
					bitmap.recycle();
					System.gc();
				}
				
				// If the camera file path was lost, it is restored from preferences and the stored
				// copy is cleared, so each saved path is used only once.
				if(TextUtils.isEmpty(photoPath)) {
					photoPath = this.getSharedPreferences("PicActivity", Context.MODE_PRIVATE).getString("photoPath", "");
					this.getSharedPreferences("PicActivity", Context.MODE_PRIVATE).edit().putString("photoPath", "").commit();
				}
				// Without mounted storage or a file path, the camera's small thumbnail from the
				// "data" extra is used instead.
				if(!isExternalStorageMounted() || TextUtils.isEmpty(photoPath)) {
					bitmap = (Bitmap)data.getExtras().get("data");
					
					cropView.setImageBitmap(bitmap);
					
					ProgressDialog progressDialog = new ProgressDialog(this);
					progressDialog.show();
					final int ratio = photoWidth * 100 / photoHeight;
					Handler handler = new Handler();
					handler.postDelayed(new GalleryResultRunnable(this, progressDialog, ratio), 1000);
				} else {
					bitmap = BitmapFactory.decodeFile(photoPath);
					cropView.setImageBitmap(bitmap);
					
					ProgressDialog progressDialog = new ProgressDialog(this);
					progressDialog.show();
					final int ratio = photoWidth * 100 / photoHeight;
					Handler handler = new Handler();
					handler.postDelayed(new GalleryResultRunnable(this, progressDialog, ratio), 1000);
					// Cleared after decoding so a later result cannot reuse the same file.
					photoPath = null;
				}
				
				
			}
			
		} else {
			
			this.finish();
			
		}
		
		
		}catch(Exception ex) {
			ex.printStackTrace();
			this.finish();
		}
		
	}
	
	/**
	 * True only when the state is exactly MEDIA_MOUNTED; a read-only mount reports another state
	 * and gives false.
	 */
	public static boolean isExternalStorageMounted(){
        
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		return true;
    	}else return false;
    	
    }
}
