/*
 * Does nothing when the delete dialog's negative button is pressed. The dialog closes itself, and
 * the files, the icon and the stores stay as they were.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final PlaylistAdapter adapter;

    CancelDeleteListener(PlaylistAdapter songAdapter) {
        this.adapter = songAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
