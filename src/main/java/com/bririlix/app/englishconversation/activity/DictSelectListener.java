/*
 * Handles a pick in the dictionary dialog: stores the chosen entry as JSON text in the settings,
 * then refreshes the label that shows it.
 */
package com.bririlix.app.englishconversation.activity;

import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

class DictSelectListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;
    final JSONArray dictionaries;

    DictSelectListener(SettingsFragment settingsFragment, JSONArray js) {
        this.settingsFragment = settingsFragment;
        this.dictionaries = js;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("Select position dialog", String.valueOf(which));
        try {
            // The index of the tapped item works as an index into this array because the dialog's
            // names were built from the same array in the same order; a JSONException leaves the
            // stored value and label unchanged.
            settingsFragment.settingsStore.setDictTranslate(dictionaries.getJSONObject(which).toString());
            settingsFragment.updateDictText();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
