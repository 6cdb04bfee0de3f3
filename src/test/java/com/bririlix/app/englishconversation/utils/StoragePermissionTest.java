/*
 * Checks the dialogs that AppUtils.onStoragePermissionsResult raises after MainActivity's startup
 * storage request is denied. start sets whether Android would show a rationale for write storage,
 * and that choice picks the path. With a rationale, the dialog's positive button asks again for
 * both permissions under code 100. Without one, both the button and cancelling the dialog open
 * this app's settings page. Granted results, or results for another request code, raise no dialog.
 */
package com.bririlix.app.englishconversation.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.bririlix.app.englishconversation.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** What follows a denied storage permission, asked for by MainActivity's startup under code 100. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {
    /**
     * Two denied entries, one for each of the two storage permissions that are requested.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
    }

    private static MainActivity start(boolean rationale) {
        MainActivity activity = startMain();
        // true selects the ask-again path and false the denied-for-good path.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        idle();
        return activity;
    }

    @Test
    public void aDenialThatMayBeAskedAgainOffersToAskAgain() {
        MainActivity activity = start(true);
        // Startup has already shown a dialog. It is kept so the test can prove the denial brings a
        // new one.
        AlertDialog startupRationale = (AlertDialog) latestDialog();

        AppUtils.onStoragePermissionsResult(activity, 100, DENIED);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertNotSame(startupRationale, dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The repeated request must reuse code 100 and ask for read and then write storage.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Granted results, or another request's, bring no dialog.
        AppUtils.onStoragePermissionsResult(activity, 100, new int[]{PackageManager.PERMISSION_GRANTED});
        // Code 7 is not the storage request, so it is ignored, and the latest dialog stays the
        // same object.
        AppUtils.onStoragePermissionsResult(activity, 7, DENIED);
        assertSame(dialog, latestDialog());
    }

    @Test
    public void aDenialForGoodLeadsToTheAppSettingsByButtonOrBack() {
        MainActivity activity = start(false);
        // Discards any activity started during startup, so the next read is the one opened by the
        // dialog.
        shadowOf(activity).getNextStartedActivity();

        AppUtils.onStoragePermissionsResult(activity, 100, DENIED);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page targets this app through a package URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        AppUtils.onStoragePermissionsResult(activity, 100, DENIED);
        // Cancelling the dialog, as the back key would, also opens the settings page.
        latestDialog().cancel();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The settings page is opened only once per denial.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
