/*
 * Reload button handler on the transcript error box: it retries loading the song's transcript in
 * the info fragment.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final SongInfoFragment fragment;

    ReloadClickListener(SongInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTranscript();
    }
}
