package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.media.PlayerState;

/**
 * Seeks playback to a lyric position chosen by the user.
 */
class PlayerSeekListener implements LyricPositionListener {
    final PlaySongFragment fragment;

    PlayerSeekListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int millis) {
        if (fragment.musicService != null) {

            // Starts playback first if it is not playing, so tapping a line also resumes from
            // pause or stop. Does nothing while musicService is null.
            if (fragment.musicService.getPlayerState() != PlayerState.PLAYING) {
                fragment.musicService.play();
            }

            fragment.musicService.seekTo(millis);
        }
    }
}
