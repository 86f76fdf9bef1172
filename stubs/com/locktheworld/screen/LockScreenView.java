/*
 * Stand-in for the lock-screen engine's view (a renderer that can't be had): a plain coloured
 * view. Once started it reports onLoadStart and onLoadFinish from a background thread; while
 * active, a tap unlocks and a long press opens the theme's settings.
 */
package com.locktheworld.screen;

import android.content.Context;
import android.view.View;

public class LockScreenView extends View implements View.OnClickListener, View.OnLongClickListener {

	private final JoySysCallObserver observer;
	private boolean active;

	public LockScreenView(Context context, JoySysCallObserver observer) {
		super(context);
		this.observer = observer;
		setBackgroundColor(0xff22384f);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				observer.onLoadStart();
				observer.onLoadFinish();
			}
		}.start();
	}

	public void stop() {
		active = false;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void onClick(View v) {
		if (active) {
			observer.Unlock(null);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (active) {
			observer.openThemeSetting(null);
		}
		return active;
	}
}
