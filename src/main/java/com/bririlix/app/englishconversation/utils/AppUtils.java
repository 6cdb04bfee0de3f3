/*
 * Helpers for opening Play Store pages or installed apps, checking whether a package is installed,
 * asking for storage read and write permissions, and trimming trailing whitespace. The permission
 * flow starts in requestStoragePermissions, which either requests the missing permissions through
 * requestMissingStoragePermissions or first shows a rationale dialog whose OK button, a
 * PermissionRequestListener, makes that same request. The activity should then pass its permission
 * result to onStoragePermissionsResult, which reacts only to STORAGE_PERMISSION_REQUEST. The two
 * store-page openers catch any exception from startActivity, print it and return normally.
 */
package com.bririlix.app.englishconversation.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class AppUtils {
    /** The request code StartupRunnable asks for the storage permissions under. */
    public static final int STORAGE_PERMISSION_REQUEST = 100;

    /**
     * Opens the store page for packageName with a fixed referrer; a failure such as no app
     * handling the view intent is printed and swallowed.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + "&referrer=utm_source%3Dbbc_android")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * Open Play Store for a specific Application using packageName and referrer
     * @param context Context
     * @param packageName Target app's package
     * @param referrer Referrer source sent to the store
     */
    public static void openPlayStoreWithReferrer(Context context, String packageName, String referrer) {
        try {
            // The referrer goes after the encoded "utm_source=" as given, without further
            // encoding, so referrer "home" ends the URL with "&referrer=utm_source%3Dhome".
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + "&referrer=utm_source%3D" + referrer)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openAppOrPlayStore(Context context, String packageName, String referrer) {
        // Installed packages are launched through their launcher intent; otherwise, or when the
        // package has no launcher, the store page opens with the referrer.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (isPackageInstalled(packageName, context) && launchIntent != null)
            context.startActivity(launchIntent);
        else
            AppUtils.openPlayStoreWithReferrer(context, packageName, referrer);
    }

    /**
     * Installation is judged by whether getPackageInfo succeeds; only NameNotFoundException maps
     * to false, other exceptions propagate, and the activity info asked for by GET_ACTIVITIES is
     * discarded.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null if getPackageName throws, so callers must be ready for a null name.
     */
    public static String getPackageNameSafe(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Checks read and write separately and returns without doing anything when both are granted.
     * Otherwise the rationale dialog or the direct request follows, and only the write permission
     * decides whether a rationale is due, even when only read is missing.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    public static void requestStoragePermissions(final Activity activity, final int requestCode) {
        boolean readGranted = ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeGranted = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // Logs, for example, "read/write:true/false" under the tag StoragePermission.
        Log.d("StoragePermission", "read/write:" + readGranted + "/" + writeGranted);
        if (!readGranted || !writeGranted) {
            // The dialog is not cancelable, so back presses or outside taps cannot dismiss it, and
            // leaving it always goes through OK and the permission request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                new AlertDialog.Builder(activity)
                        .setTitle("Enable download feature")
                        .setMessage("If you want to download lessons, you should allow app to read and write your storage!")
                        .setPositiveButton(android.R.string.ok, new PermissionRequestListener(activity, readGranted, writeGranted, requestCode))
                        .setCancelable(false)
                        .create().show();
            else
                requestMissingStoragePermissions(activity, readGranted, writeGranted, requestCode);
        }
    }

    /**
     * Builds the request from only the permissions not yet granted: both false asks for READ and
     * WRITE, read alone false asks for READ, write alone false asks for WRITE, and with both
     * granted nothing is requested. It is package-private so PermissionRequestListener can call it
     * after the rationale dialog. The answer arrives in the activity's onRequestPermissionsResult
     * under requestCode.
     */
    @TargetApi(value = android.os.Build.VERSION_CODES.JELLY_BEAN)
    static void requestMissingStoragePermissions(Activity activity, boolean readGranted,
                                                 boolean writeGranted, int requestCode) {
        if (!readGranted || !writeGranted) {
            String[] permission;
            if (!readGranted && !writeGranted)
                permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            else if (!readGranted)
                permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            else
                permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity,
                    permission,
                    requestCode);
        }
    }

    /**
     * To be called from the activity's onRequestPermissionsResult. When a storage permission asked
     * for under request code 100 is denied, a dialog tells why downloads need it: while the app
     * may still ask, its button asks again; once the user chose not to be asked, its button, or
     * cancelling it, opens the app's settings.
     */
    public static void onStoragePermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        // Results for other request codes return at once, so an activity can forward every
        // permission result here.
        if (requestCode != STORAGE_PERMISSION_REQUEST)
            return;
        boolean denied = false;
        // A single denied entry is enough to show the dialog; an empty grantResults array leaves
        // denied false, so nothing is shown.
        for (int result : grantResults)
            denied |= result != PackageManager.PERMISSION_GRANTED;
        if (!denied)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Enable download feature");
        // As in requestStoragePermissions, only the write permission is consulted to choose
        // between the ask-again and the settings branch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
            builder.setMessage("Downloading lessons needs permission to read and write your storage.")
                    .setPositiveButton("Grant", new GrantPermissionClickListener(activity))
                    .setNegativeButton(android.R.string.cancel, null);
        else
            builder.setMessage("Storage permission is denied. Please allow it in Settings > Permissions to download lessons.")
                    .setPositiveButton("Settings", new OpenSettingsClickListener(activity))
                    .setOnCancelListener(new OpenSettingsCancelListener(activity));
        builder.create().show();
    }

    /**
     * Null gives an empty string; otherwise the result is the prefix of source that ends at its
     * last non-whitespace character, and leading whitespace is kept. Example: "ab \n" has length
     * 4, and i steps to 3 ('\n'), then 2 (' '), then stops at 1 ('b'), giving subSequence(0, 2) =
     * "ab". Empty or all-whitespace input stops at i = -1 and yields an empty subsequence.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if(source == null)
            return "";

        int i = source.length();

        // loop back to the first non-whitespace character
        while(--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i+1);
    }
}
