/*
 * Click handler for the next button: it asks the fragment's music service to play the next song
 * and does nothing while that service is null.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    NextClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.musicService != null) {
            fragment.musicService.playNext();
        }
    }
}
