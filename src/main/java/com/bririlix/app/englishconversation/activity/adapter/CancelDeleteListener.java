package com.bririlix.app.englishconversation.activity.adapter;

import android.content.DialogInterface;

/**
 * Cancelling does nothing; the dialog closes and the files stay.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final SongAdapter2 adapter;

    CancelDeleteListener(SongAdapter2 songAdapter) {
        this.adapter = songAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
