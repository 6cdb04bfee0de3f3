/*
 * Positive-button handler for the switch-app dialog; on click it hands the stored package name to
 * AppUtils.openPlayStore, together with manager.context as read at that moment, which is the
 * context from the latest getInstance call.
 */
package com.bririlix.app.englishconversation.appconfig.update;

import android.content.DialogInterface;

import com.bririlix.app.englishconversation.utils.AppUtils;

class SwitchAppListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    final String link;
    SwitchAppListener(UpdateManager manager, String link) {
        this.manager = manager;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AppUtils.openPlayStore(manager.context, link);
    }
}
