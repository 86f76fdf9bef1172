/*
 * Stand-in for the lock-screen engine's observer interface (the engine can't be had): the calls
 * the engine makes into a theme pack, exactly those that LockScreenObserver implements.
 */
package com.locktheworld.screen;

import java.nio.ByteBuffer;

public interface JoySysCallObserver {

	void Calculator();

	void CallSprite();

	void Camera();

	void Clock();

	void GoTo(String destination);

	void Message();

	void Music();

	void OpenStore();

	void PhoneCall();

	void ShowDeskFloatView();

	void ShowMsgWithShare();

	void SwitchFlashLight();

	void SwitchMobileNet();

	void SwitchWifi();

	void Unlock(String extra);

	void Vibrate();

	String getCurrentTheme();

	String getDIYConfig();

	int getUnReadCall();

	int getUnReadMsg();

	String getValue(String key);

	boolean isFirstUsed();

	boolean isPhone();

	boolean isSoundEnable();

	boolean isThemeOld();

	boolean isThemeTranslucent();

	boolean isTimeFormat12();

	void notifyDIYMessage(String message);

	void onLoadFinish();

	void onLoadStart();

	void onResumeStart();

	void openThemeSetting(String setting);

	void refresh(String data);

	void saveDIYConfig(String config);

	void setValue(String key, String value);

	void share(ByteBuffer image, String text);
}
