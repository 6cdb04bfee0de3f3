/*
 * Play/pause button handler that picks an action from the music service's player state. It can
 * start loading the current song, start or resume playback, show a loading toast, or pause.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.media.PlayerState;

class PlayPauseClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    PlayPauseClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.musicService != null) {
            // INIT loads the current song, which onPrepared then starts. The icon is left to polling.
            if (fragment.musicService.getPlayerState() == PlayerState.INIT) {
                fragment.musicService.playCurrentSong();
            } else if (fragment.musicService.getPlayerState() == PlayerState.STOP) {
                // Coming from STOP, the button switches to the pause icon right away and the
                // progress updater is restarted.
                fragment.musicService.play();
                fragment.playPauseButton.setImageResource(R.drawable.btn_playing_pause);
                // Removing before posting leaves a single progressUpdater queued on the handler,
                // so repeated taps do not run it twice.
                fragment.handler.removeCallbacks(fragment.progressUpdater);
                fragment.handler.post(fragment.progressUpdater);
            } else if (fragment.musicService.getPlayerState() == PlayerState.LOADING) {
                Toast.makeText(fragment.getActivity(), "Loading", Toast.LENGTH_SHORT).show();
            } else {
                // Every state not matched above lands here: PLAYING pauses, and any other state
                // resumes playback and restarts progress updates.
                if (fragment.musicService.getPlayerState() == PlayerState.PLAYING) {
                    Log.d("PlaySongFragment", "Pause");
                    fragment.musicService.pause();
                } else {
                    Log.d("PlaySongFragment", "Resume");
                    fragment.musicService.play();
                    fragment.handler.removeCallbacks(fragment.progressUpdater);
                    fragment.handler.post(fragment.progressUpdater);
                }
            }
        }
    }
}
