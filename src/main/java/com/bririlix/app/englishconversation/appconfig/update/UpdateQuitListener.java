/*
 * Negative-button handler for the update dialog: when built with forceQuit true it calls
 * UpdateManager.quitApp; otherwise the click does nothing beyond the dialog's default dismissal.
 */
package com.bririlix.app.englishconversation.appconfig.update;

import android.content.DialogInterface;

//handle when user click quit.
class UpdateQuitListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    final boolean forceQuit;
    UpdateQuitListener(UpdateManager manager, boolean quit) {
        this.manager = manager;
        this.forceQuit = quit;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (forceQuit) {
            manager.quitApp();
        }
    }
}
