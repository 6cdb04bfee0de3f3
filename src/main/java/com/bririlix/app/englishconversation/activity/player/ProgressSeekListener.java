/*
 * Lets the user seek by dragging the progress bar: polling stops while the finger is down so
 * ProgressRunnable can't move the thumb. On release the 0..100 progress is mapped to a track
 * position through PlaybackTimeUtils, the service seeks there and polling restarts.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.SeekBar;

import com.bririlix.app.englishconversation.media.PlaybackTimeUtils;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlaySongFragment fragment;

    ProgressSeekListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.handler.removeCallbacks(fragment.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // Removed again before the repost, so the loop is never queued twice.
            fragment.handler.removeCallbacks(fragment.progressUpdater);
            int duration = fragment.musicService.getDuration();
            int position = PlaybackTimeUtils.progressToPosition(seekBar.getProgress(), duration);
            if(fragment.musicService != null){
                fragment.musicService.seekTo(position);
            }
            fragment.handler.post(fragment.progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
            // The catch also reposts, so a failed seek never leaves polling stopped.
            fragment.handler.post(fragment.progressUpdater);
        }
    }
}
