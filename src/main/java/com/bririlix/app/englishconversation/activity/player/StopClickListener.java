/*
 * Stops playback when the service is connected, and resets the seek bar and both time labels
 * either way.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

import com.bririlix.app.englishconversation.R;

class StopClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    StopClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.musicService != null){
            fragment.musicService.stop();
        }
        // Runs even without a service, so the screen always shows the stopped state.
        fragment.progressBar.setProgress(0);
        fragment.currentTimeView.setText(R.string.time000);
        fragment.totalTimeView.setText(R.string.time000);
    }
}
