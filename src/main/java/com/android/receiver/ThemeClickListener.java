/*
 * Click handler for applying the theme. When ThemeManager reports the theme available, it marks it
 * applied, may open a theme detail screen in another app, and finishes the activity. Otherwise it
 * shows a loading dialog and asks ThemeManager to fetch the theme, with DownloadCallback
 * dismissing the dialog and handling the result.
 */
package com.android.receiver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lock.phone.speed.moto.R;

class ThemeClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ThemeClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ThemeManager.isThemeAvailable(activity)) {
			ThemeManager.setThemeApplied(activity,true);
			// The detail screen opens only when the launching intent lacks the THEME_PACK
			// category; with that category the activity just finishes.
			if (activity.getIntent().getCategories() == null
					|| !activity.getIntent().getCategories()
							.contains("com.locktheworld.screenlock.THEME_PACK")) {
				//show market theme pager
				try {
					Intent marketIntent = new Intent(
							"com.locktheworld.screen.theme.detail");
					marketIntent
							.addCategory("android.intent.category.DEFAULT");
					Bundle bd = new Bundle();
					bd.putString("pkg_name", activity.getPackageName());
					bd.putBoolean("from_outside", true);
					marketIntent.putExtras(bd);
					activity.startActivity(marketIntent);
				} catch (Exception ex) {
					// If no app handles the detail action, the exception is only printed, so
					// finish() below still runs.
					ex.printStackTrace();
				}
			}
			
			
			activity.finish();
		} else {
				ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getString(R.string.loading));
			progressDialog.show();
			
			ThemeManager.fetchTheme(activity.getApplicationContext(),
					new DownloadCallback(this, progressDialog));
			
		}		
	}
}
