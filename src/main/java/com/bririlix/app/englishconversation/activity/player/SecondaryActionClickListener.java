package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

/**
 * Skips to the next track. Does nothing while musicService is null.
 */
class SecondaryActionClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    SecondaryActionClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.musicService != null) {
            fragment.musicService.playNext();
        }
    }
}
