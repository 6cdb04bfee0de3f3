package com.bririlix.app.englishconversation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * What the buttons of the denied storage permission dialogs do.
 */
public class DialogActions {

    /**
     * Opens this app's page in the system settings, where a permission that may no longer be
     * asked for can still be granted.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks for the storage permissions again under request code 100. With skipRationale the
     * system prompt for both opens at once (one already granted comes back granted), since the
     * user has just read why they are needed; otherwise the rationale dialog may come first. Only
     * an activity can ask.
     */
    public static void grantPermission(Context context, boolean skipRationale) {
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        if (skipRationale)
            AppUtils.requestMissingStoragePermissions(activity, false, false,
                    AppUtils.STORAGE_PERMISSION_REQUEST);
        else
            AppUtils.requestStoragePermissions(activity, AppUtils.STORAGE_PERMISSION_REQUEST);
    }
}
