/*
 * Dialog button listener that passes its stored context and true to DialogActions.grantPermission,
 * whichever button was pressed.
 */
package com.bririlix.app.englishconversation.utils;

import android.content.Context;
import android.content.DialogInterface;

final class GrantPermissionClickListener implements DialogInterface.OnClickListener {
    final Context context;
    GrantPermissionClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogActions.grantPermission(context, true);
    }
}
