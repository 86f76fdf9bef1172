/*
 * Writes the auto-change choice from the settings panel's box into ThemeStorage for whichever
 * entry SettingView shows. The stored theme name says which entry the stored flag belongs to.
 */
package com.android.receiver;

import android.widget.CompoundButton;

/**
 * Checking the box turns auto change on for the current entry; unchecking turns it off when it is
 * on for that entry, so showing another entry's unchecked box keeps the stored choice.
 */
class AutoChangeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AutoChangePanel panel;

	AutoChangeCheckListener(AutoChangePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ThemeStorage storage = ThemeStorage.getInstance(panel.owner.context, panel.owner.resContext);
		String name = panel.owner.currentEntry.getName();
		// The name is stored along with the flag, so the flag refers to this entry.
		if (isChecked) {
			storage.setThemeName(name);
			storage.setAutoChangeEnabled(true);
		} else if (name.equals(storage.getThemeName())) {
			storage.setAutoChangeEnabled(false);
		}
	}
}
