/*
 * Handles a pick in the font-size dialog. It stores the tapped index (0, 1 or 2, in dialog order)
 * as the font size, then refreshes the label.
 */
package com.bririlix.app.englishconversation.activity;

import android.content.DialogInterface;
import android.util.Log;

class FontSizeSelectListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    FontSizeSelectListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("Select position dialog", String.valueOf(which));
        this.settingsFragment.settingsStore.setFontSize(which);
        this.settingsFragment.updateFontSizeText();
    }
}
