package com.bririlix.app.englishconversation.activity.player;

import android.view.View;
import android.widget.Toast;

import com.bririlix.app.englishconversation.media.PlayerState;

/**
 * Goes back to the previous song. While media is still loading it only shows a toast, and it does
 * nothing while musicService is null.
 */
class PreviousClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    PreviousClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.musicService != null) {
            if (fragment.musicService.getPlayerState() == PlayerState.LOADING) {
                Toast.makeText(fragment.getActivity(), "Loading", Toast.LENGTH_SHORT).show();
            } else {
                fragment.musicService.playPrevious();
            }
        }
    }
}
