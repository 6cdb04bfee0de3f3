/*
 * Forwards a click on its view to the settings fragment, which opens the dictionary picker dialog.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class DictClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    DictClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        settingsFragment.showDictDialog();
    }
}
