/*
 * Dialog cancel listener that calls DialogActions.openSettings with its stored context when the
 * dialog is cancelled, for example by a back press.
 */
package com.bririlix.app.englishconversation.utils;

import android.content.Context;
import android.content.DialogInterface;

final class OpenSettingsCancelListener implements DialogInterface.OnCancelListener {
    final Context context;

    OpenSettingsCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogActions.openSettings(context);
    }
}
