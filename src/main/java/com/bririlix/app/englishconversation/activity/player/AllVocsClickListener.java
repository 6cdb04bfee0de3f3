/*
 * Click listener for the all-vocabulary button that hands every click to the note fragment's
 * showAllVocsDialog.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class AllVocsClickListener implements View.OnClickListener {
    final SongNoteFragment fragment;

    AllVocsClickListener(SongNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAllVocsDialog();
    }
}
