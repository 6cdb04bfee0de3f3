/*
 * Applies the sleep timer live as the seek bar moves. Each progress change stops or restarts the
 * service timer, stores whether the alarm is on, and rewrites the label.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.widget.SeekBar;
import android.widget.TextView;

import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

class SleepTimerSeekListener implements SeekBar.OnSeekBarChangeListener {
    SleepTimerSeekListener(PlaySongFragment playSongFragment, SettingsStore sleepTimerPreference, TextView timerLabel) {
        this.playSongFragment = playSongFragment;
        this.sleepTimerPreference = sleepTimerPreference;
        this.timerLabel = timerLabel;
    }

    final PlaySongFragment playSongFragment;
    final SettingsStore sleepTimerPreference;
    final TextView timerLabel;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs on every change, including programmatic ones, because fromUser is not checked.
        // Dragging from 0 to 30 therefore calls startTimer once per step with that step's minutes.
        // Zero is the off position. musicService must already have been set by the service
        // connection.
        if (progress == 0) {
            playSongFragment.musicService.stopTimer();
            sleepTimerPreference.setAlarm(false);
        } else {
            playSongFragment.musicService.startTimer(progress);
            sleepTimerPreference.setAlarm(true);
        }
        timerLabel.setText("Stop playing after " + String.valueOf(progress) + " minutes");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
