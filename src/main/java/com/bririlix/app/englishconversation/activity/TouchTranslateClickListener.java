/*
 * Saves the touch-translate setting on each click, using the checkbox state after the click has
 * already toggled it.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class TouchTranslateClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    TouchTranslateClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        settingsFragment.settingsStore.setTouchTranslate(settingsFragment.touchTranslateBox.isChecked());
    }
}
