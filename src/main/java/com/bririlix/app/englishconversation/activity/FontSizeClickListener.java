/*
 * Forwards a click on the font-size row to the settings fragment, which opens the font-size choice
 * dialog.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    FontSizeClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        settingsFragment.showFontSizeDialog();
    }
}
