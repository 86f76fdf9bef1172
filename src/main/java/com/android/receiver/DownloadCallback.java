/*
 * Receives the outcome of a theme fetch started by ThemeClickListener, and dismisses its progress
 * dialog in both cases. On failure it shows a long network-error toast. On success it saves the
 * theme info through ThemeManager, then writes a JSON config holding this package's name under a
 * "screenlock" folder on external storage.
 */
package com.android.receiver;

import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.Toast;

import com.lock.phone.speed.moto.R;

import java.io.File;

import org.json.JSONObject;

class DownloadCallback implements DownloadListener {
	
	private final ProgressDialog progressDialog;
	final ThemeClickListener listener;
	
	DownloadCallback(ThemeClickListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void onFailure() {
		progressDialog.dismiss();
		Toast.makeText(listener.activity.getApplicationContext(),
				R.string.err_network, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onSuccess(ThemeInfo info) {
		progressDialog.dismiss();
		// The info is saved before the file work, and any failure in the try block is only
		// printed, so a file error leaves the saved info in place.
		ThemeManager.saveThemeInfo(listener.activity.getApplicationContext(), info);
		try{
			//write to sd card config file
			JSONObject obj = new JSONObject();
			obj.put("them_pkg_name", listener.activity.getPackageName());
			File file = new File(Environment.getExternalStorageDirectory(), "screenlock");
			if (file.exists() && file.isFile()) { // a plain file occupies the folder path, delete it before creating the folder
				MainActivity.deleteRecursively(file);
			}
			// The folder is created first because the config path passed next lies inside it.
			file.mkdirs();
			listener.activity.writeFile("screenlock/default_them.cfg", obj.toString());
		}catch(Exception ex) {ex.printStackTrace();}
	}
}
