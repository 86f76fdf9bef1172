/*
 * Answers the lock-screen engine's system callbacks for MainActivity; most of them do nothing.
 * Camera, Message and PhoneCall all go through Unlock. Unlock, onLoadFinish and openThemeSetting
 * hand small runnables to the activity's UI thread. getValue, setValue and isFirstUsed share one
 * private SharedPreferences store named after the package.
 */
package com.android.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.format.DateFormat;

import com.lock.phone.speed.moto.R;
import com.locktheworld.screen.JoySysCallObserver;

import java.nio.ByteBuffer;
import java.util.List;

class LockScreenObserver implements JoySysCallObserver{
	final MainActivity activity;
	
	LockScreenObserver(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void Calculator() {
		
	}

	@Override
	public void CallSprite() {
		
	}

	@Override
	public void Camera() {
		Unlock(null);
	}

	@Override
	public void Clock() {
		
	}

	@Override
	public void GoTo(String destination) {
		
	}

	@Override
	public void Message() {
		Unlock(null);
	}

	@Override
	public void Music() {
		
	}

	@Override
	public void OpenStore() {
		
	}

	@Override
	public void PhoneCall() {
		Unlock(null);
	}

	@Override
	public void ShowDeskFloatView() {
		
	}

	@Override
	public void ShowMsgWithShare() {
		
	}

	@Override
	public void SwitchFlashLight() {
		
	}

	@Override
	public void SwitchMobileNet() {
		
	}

	@Override
	public void SwitchWifi() {
		
	}

	@Override
	public void Unlock(String extra) {
		// runOnUiThread runs the runnable at once if called on the UI thread and otherwise posts
		// it, so Unlock may be called from any thread.
		activity.runOnUiThread(new UnlockRunnable(this));
	}

	@Override
	public void Vibrate() {
		
	}

	@Override
	public String getCurrentTheme() {
		return activity.getPackageName();
	}

	@Override
	public String getDIYConfig() {
		return null;
	}

	@Override
	public int getUnReadCall() {
		// Returns a fixed count of 1, not a real unread-call total; getUnReadMsg does the same.
		return 1;
	}

	@Override
	public int getUnReadMsg() {
		return 1;
	}

	@Override
	public String getValue(String key) {
		// Stays null if the key is missing or reading fails.
		String value = null;
		try {
			value = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public boolean isFirstUsed() {
		boolean isFirstUsed = true;
		try {
			// The first call finds no stored flag, returns true and writes false. Every later call
			// then returns false. A failure also returns false.
			isFirstUsed = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).
					getBoolean("isFirstUsed", true);
			if(isFirstUsed){
				activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isFirstUsed",false).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isFirstUsed = false;
		}
		return isFirstUsed;
	}

	@Override
	public boolean isPhone() {
		// A device counts as a phone when it can both dial and handle SMS/MMS
		boolean isPhone = false;
		Intent intent = new Intent("android.intent.action.CALL_BUTTON");
		Intent mmsIntent = new Intent("android.intent.action.MAIN");
		mmsIntent.addCategory("android.intent.category.DEFAULT");
		mmsIntent.setType("vnd.android-dir/mms-sms");
		List<ResolveInfo> dialIntentList = activity.getPackageManager().queryIntentActivities(intent, 0);
		List<ResolveInfo> mmsIntentList = activity.getPackageManager().queryIntentActivities(mmsIntent, 0);
		// Both lookups must find at least one activity. A device that can dial but has no SMS/MMS
		// handler is not counted as a phone.
		if(dialIntentList.size() > 0 && mmsIntentList.size() > 0){
			isPhone = true;
		}
		return isPhone;
	}

	@Override
	public boolean isSoundEnable() {
		return true;
	}

	@Override
	public boolean isThemeOld() {
		return false;
	}

	@Override
	public boolean isThemeTranslucent() {
		boolean isTranslucent = false;
		try {
			// The resource is lower-cased before the compare, so "True" or "TRUE" counts as true.
			// Any other text, or a failed lookup, gives false.
			isTranslucent = Boolean.toString(true).equals(activity.getString(R.string.is_translucent).toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucent;
	}

	@Override
	public boolean isTimeFormat12() {
		// Inverts the system's 24-hour setting, so a device set to 24-hour time reports false
		// here.
		return !DateFormat.is24HourFormat(activity.getApplicationContext());
	}

	@Override
	public void notifyDIYMessage(String message) {
		
	}

	@Override
	public void onLoadFinish() {
		activity.runOnUiThread(new LoadFinishRunnable(this));
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onResumeStart() {
		
	}

	@Override
	public void openThemeSetting(String setting) {
		activity.runOnUiThread(new OpenSettingRunnable(this));
	}

	@Override
	public void refresh(String data) {
		
	}

	@Override
	public void saveDIYConfig(String config) {
		
	}

	@Override
	public void setValue(String key, String value) {
		try {
			// commit writes synchronously, and the value is read back by getValue from the same
			// store.
			activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void share(ByteBuffer image, String text) {
		
	}
}
