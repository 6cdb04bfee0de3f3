/*
 * Decides from a server-supplied UpdateSetting whether to prompt the user to move to another app
 * or to update this one, and shows the matching AlertDialog. One shared instance holds the setting
 * and the latest Context, and the button listeners read that context through the package-private
 * field when they are clicked. setUpdateSetting must run before checkAndShowUpdateDialog, which
 * gives the switch prompt priority and shows at most one dialog per call. Forced prompts appear on
 * every call and can be left only through their buttons, while optional ones appear once per
 * process.
 */
package com.bririlix.app.englishconversation.appconfig.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bririlix.app.englishconversation.appconfig.model.UpdateSetting;
import com.bririlix.app.englishconversation.utils.AppUtils;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();

    /**
     * Created lazily and never cleared, so the dialog-shown flags below last as long as the
     * process does.
     */
    private static UpdateManager instance;
    UpdateSetting updateSetting;
    Context context;

    /**
     * Each flag is set once its dialog is shown and is checked only for non-forced prompts, which
     * therefore appear at most once.
     */
    private boolean updateDialogShown = false;
    private boolean switchDialogShown = false;

    private UpdateManager(Context cxt) {
        context = cxt;
    }

    public void setUpdateSetting(UpdateSetting setting) {
        updateSetting = setting;
    }

    private void setContext(Context cxt) {
        context = cxt;
    }

    /**
     * The first call creates the instance; each later call keeps it but swaps in cxt, so the
     * listeners and isNewVersionAvailable use the newest context.
     */
    public static UpdateManager getInstance(Context cxt) {
        if (instance == null) {
            instance = new UpdateManager(cxt);
        } else {
            instance.setContext(cxt);
        }

        return instance;
    }

    public void checkAndShowUpdateDialog(Activity activity) {
        log("checkAndShowUpdateDialog");

        // Without a setting nothing is shown; this guard also covers the is...() helpers below,
        // which dereference updateSetting directly.
        if (updateSetting == null) {
            log("Update Setting is null");
            return;
        }

        if (isSwitchAppEnabled()) {
            log("SwitchAppEnable");
            // If the setting names our own package (compared case-insensitively), control falls
            // through to the update check instead of returning.
            if (isDifferentPackage(activity)) {
                log("Difference Package Name");
                showSwitchAppDialog(activity,
                        updateSetting.switchApp_title, updateSetting.switchApp_msg,
                        updateSetting.switchApp_package,
                        isSwitchAppForced());
                return;
            }
        }
        // Example: update_isEnable 1, update_version 12 and an installed versionCode of 10 give 10
        // < 12, so the update dialog shows; with versionCode 12 it does not.
        if (isUpdateEnabled() && isNewVersionAvailable()) {
            log("New VERSION -> showUpdateDialog");
            showUpdateDialog(activity,
                    updateSetting.update_title, updateSetting.update_msg,
                    isUpdateForced());
        }
    }

    private void showUpdateDialog(Activity activity, String title, String msg, boolean isCanQuit) {
        // When the update is forced, isCanQuit is true and this guard is skipped, so the dialog is
        // built again on every check.
        if (!isCanQuit && updateDialogShown) {
            log("NOT force update switch and Showed before -> don't show.");
            return;
        }

        msg = (msg == null || msg.length() == 0) ? "Please update to the latest version." : msg;
        title = (title == null || title.length() == 0)? "New Update Available": title;
        String negativeTxt = isCanQuit ? "Quit" : "Later";
        // The Update Now button targets this app's own package name, as returned by
        // AppUtils.getPackageNameSafe.
        String link = AppUtils.getPackageNameSafe(activity);
        //create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setTitle(title);
        builder.setPositiveButton(
                "Update Now", new UpdateNowListener(this, link));
        builder.setNegativeButton(
                negativeTxt,
                new UpdateQuitListener(this, isCanQuit));
        AlertDialog dialog = builder.create();

        // A forced dialog ignores back presses and outside taps, leaving Update Now or Quit as the
        // only ways out.
        if (isCanQuit) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        updateDialogShown = true;
    }

    /**
     * @param link package name of the app to switch to
     */
    private void showSwitchAppDialog(Activity activity,
                                     String title, String msg,
                                     String link,
                                     boolean isCanQuit) {
        // Applies the same once-only rule as the update dialog but with its own flag, so showing
        // one prompt does not suppress the other.
        if (!isCanQuit && switchDialogShown) {
            log("NOT force switch and Showed before -> don't show.");
            return;
        }

        msg = (msg == null || msg.length() == 0) ? "Please update to the latest version." : msg;
        title = (title == null || title.length() == 0)? "New Update Available": title;
        String negativeTxt = isCanQuit ? "Quit" : "Later";
        //create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setTitle(title);
        builder.setPositiveButton(
                "Update Now", new SwitchAppListener(this, link));
        builder.setNegativeButton(
                negativeTxt,
                new SwitchQuitListener(this, isCanQuit));
        AlertDialog dialog = builder.create();

        if (isCanQuit) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        switchDialogShown = true;
    }

    public boolean isUpdateEnabled() {
        return (updateSetting.update_isEnable == 1);
    }
    public boolean isUpdateForced() {
        return (updateSetting.update_isForce == 1);
    }

    /**
     * Reads the installed versionCode through the stored context, not the activity; if the package
     * lookup fails it reports no new version.
     */
    public boolean isNewVersionAvailable() {
        boolean isNewVersion = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (packageInfo.versionCode < updateSetting.update_version) {
                isNewVersion = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isNewVersion;
    }

    public boolean isSwitchAppEnabled() {
        return (updateSetting.switchApp_isEnable == 1);
    }
    public boolean isSwitchAppForced() {
        return (updateSetting.switchApp_isForce == 1);
    }

    /**
     * Returns false for a null or empty switchApp_package and on any exception. Example:
     * "com.Example.App" against an installed "com.example.app" counts as the same package, so no
     * switch is offered.
     */
    public boolean isDifferentPackage(Context context) {
        boolean isDiff = false;
        try {

            String processPkgName = updateSetting.switchApp_package;

            if (processPkgName != null
                    //we only care when process pkg name is not empty.
                    && processPkgName.length() != 0
                    //pkg name does not match ours -> offer switching app.
                    &&!AppUtils.getPackageNameSafe(context).equalsIgnoreCase(processPkgName)) {
                isDiff = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDiff;
    }

    /**
     * Sends the home intent first so the launcher comes to the front, then kills this app's own
     * process.
     */
    final void quitApp() {
        //exit to Home Screen
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(startMain);
        //quit this app
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void log(String msg) {
        Log.d("UpdateManager", msg);
    }
}
