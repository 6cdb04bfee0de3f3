/*
 * One poll step that refreshes the player screen from MusicService and reschedules itself every
 * 800 ms on the fragment's handler. While the player isn't ready or the service is null, it only
 * reschedules. Otherwise it follows track changes made in the service, reports a playback error
 * once and clears it, and while playing updates the seek bar, time labels, repeat-mode icon and
 * lyric highlight.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.media.PlaybackTimeUtils;
import com.bririlix.app.englishconversation.media.PlayerState;
import com.bririlix.app.englishconversation.media.RepeatMode;

class ProgressRunnable implements Runnable {
    final PlaySongFragment fragment;

    ProgressRunnable(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if(!fragment.playerReady || fragment.musicService == null) {
                // Waiting state: recheck in 800 ms without touching the UI.
                fragment.handler.postDelayed(fragment.progressUpdater, 800);
                return;
            }
            // The service's index wins: e.g. fragment position 2 with the service at 3 sets
            // position 3, takes the service's song and rebuilds the UI.
            if(fragment.position != fragment.musicService.getCurrentIndex()) {
                fragment.position = fragment.musicService.getCurrentIndex();
                fragment.currentSong = fragment.musicService.getCurrentSong();
                fragment.updateUi();
            }

            if (fragment.musicService.getPlayerState() == PlayerState.ERROR) {
                Toast.makeText(fragment.getActivity(),
                        "Can not play! Please check your internet connection!",
                        Toast.LENGTH_SHORT).show();

                // Clearing the error means the toast appears once per error; the rest of the UI
                // update is skipped for this tick.
                fragment.musicService.resetError();
                fragment.handler.postDelayed(fragment.progressUpdater, 800);
                return;
            }

            if (fragment.musicService.getPlayerState() == PlayerState.PLAYING) {
                fragment.playPauseButton.setImageResource(R.drawable.btn_playing_pause);

                int position = fragment.musicService.getPosition();
                int totalDuration = fragment.musicService.getDuration();

                // Converts position and duration to the bar's 0..100 scale.
                int progress = PlaybackTimeUtils.positionToProgress(position, totalDuration);
                fragment.progressBar.setProgress(progress);

                fragment.currentTimeView.setText(PlaybackTimeUtils.formatTime(fragment.musicService.getPosition()));
                fragment.totalTimeView.setText(PlaybackTimeUtils.formatTime(fragment.musicService.getDuration()));

                if (fragment.musicService.getRepeatMode() == RepeatMode.REPEAT_ONE) {
                    fragment.playModeButton.setImageResource(R.drawable.btn_playing_mode_repeat_single);
                } else {
                    fragment.playModeButton.setImageResource(R.drawable.btn_playing_mode_repeat_all);
                }

                final TimedLyricsFragment songFragment = fragment.pagerAdapter.getScrollFragment();
                if (songFragment != null) {
                    try {
                        songFragment.highlightLyric(fragment.musicService.getPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                // Any state other than PLAYING shows the play icon and leaves the bar and time
                // labels as they were.
                fragment.playPauseButton.setImageResource(R.drawable.btn_playing_play);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after exceptions too, so the loop survives errors; it posts
        // fragment.progressUpdater rather than this, so removing that field's runnable stops it.
        fragment.handler.postDelayed(fragment.progressUpdater, 800);
    }
}
