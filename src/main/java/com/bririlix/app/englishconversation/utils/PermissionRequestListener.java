/*
 * OK listener for the storage rationale dialog. It captures the grant state read when the dialog
 * was built and, on click, passes it to AppUtils.requestMissingStoragePermissions, so the
 * permissions requested are those missing at build time, with no recheck at click time.
 */
package com.bririlix.app.englishconversation.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final boolean readGranted;
    final boolean writeGranted;
    final int requestCode;

    PermissionRequestListener(Activity activity, boolean readGranted, boolean writeGranted,
                              int requestCode) {
        this.activity = activity;
        this.readGranted = readGranted;
        this.writeGranted = writeGranted;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.requestMissingStoragePermissions(activity, readGranted, writeGranted, requestCode);
    }
}
