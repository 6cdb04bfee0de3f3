/*
 * Negative-button handler for the switch-app dialog: when built with forceQuit true it calls
 * UpdateManager.quitApp; otherwise the click does nothing beyond the dialog's default dismissal.
 */
package com.bririlix.app.englishconversation.appconfig.update;

import android.content.DialogInterface;

//handle when user click quit.
class SwitchQuitListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    final boolean forceQuit;
    SwitchQuitListener(UpdateManager manager, boolean quit) {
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
