/*
 * Dialog button listener that calls DialogActions.openSettings with its stored context, whichever
 * button was pressed.
 */
package com.bririlix.app.englishconversation.utils;

import android.content.Context;
import android.content.DialogInterface;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;
    OpenSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogActions.openSettings(context);
    }
}
