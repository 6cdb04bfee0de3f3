/*
 * Checks when UpdateManager shows its dialog on one activity. The helper makes a fresh manager for
 * each setting by clearing its static instance field. checkAndShowUpdateDialog then decides from
 * the setting's version, force flag and switch-app fields. ShadowDialog records every shown
 * dialog, so the count of shown dialogs reveals whether a repeated check showed the dialog again.
 */
package com.bririlix.app.englishconversation.appconfig.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.bririlix.app.englishconversation.appconfig.model.UpdateSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A fresh manager, as after a new start of the app. */
    private UpdateManager manager(UpdateSetting setting) throws Exception {
        java.lang.reflect.Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes getInstance build a new manager. This keeps one case's
        // state, such as having already offered the optional dialog, from leaking into the next.
        instance.set(null, null);
        UpdateManager manager = UpdateManager.getInstance(activity);
        manager.setUpdateSetting(setting);
        return manager;
    }

    private static UpdateSetting update(int version, int isForce) {
        UpdateSetting setting = new UpdateSetting();
        // Enables the update check. The title is what the switch test later expects when the
        // update dialog wins.
        setting.update_isEnable = 1;
        setting.update_version = version;
        setting.update_isForce = isForce;
        setting.update_title = "New version";
        return setting;
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateIsOfferedOnceAndOnlyForANewerVersion() throws Exception {
        // Version 1 shows no dialog while version 2 does, so 1 is treated as not newer than the
        // running app.
        manager(update(1, 0)).checkAndShowUpdateDialog(activity);
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        UpdateManager manager = manager(update(2, 0));
        manager.checkAndShowUpdateDialog(activity);
        assertTrue(latest().isShowing());
        assertTrue(shadowOf(latest()).isCancelable());
        latest().dismiss();
        // The same manager checking again after a dismissal shows nothing new: the optional offer
        // appears once per manager.
        manager.checkAndShowUpdateDialog(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndComesBack() throws Exception {
        UpdateManager manager = manager(update(2, 1));
        manager.checkAndShowUpdateDialog(activity);
        assertFalse(shadowOf(latest()).isCancelable());
        assertEquals("Quit", latest().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // A forced update is shown again on every check, so the count grows to 2.
        manager.checkAndShowUpdateDialog(activity);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void switchOfferForAnotherPackageWinsOverTheUpdate() throws Exception {
        UpdateSetting setting = update(2, 0);
        setting.switchApp_isEnable = 1;
        setting.switchApp_title = "Moved";
        // A switch offer pointing at the app's own package is ignored, and the update dialog is
        // shown instead.
        setting.switchApp_package = activity.getPackageName();
        manager(setting).checkAndShowUpdateDialog(activity);
        assertEquals("New version", shadowOf(latest()).getTitle().toString());

        // Pointing at another package makes the switch dialog, titled "Moved", take the place of
        // the update dialog.
        setting.switchApp_package = "com.example.app.radiofm";
        manager(setting).checkAndShowUpdateDialog(activity);
        assertEquals("Moved", shadowOf(latest()).getTitle().toString());
    }
}
