/*
 * Shows a toast summing up the sleep timer when its dialog closes, reading the minutes from the
 * seek bar as it stands at that moment.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.Toast;

class SleepTimerDismissListener implements DialogInterface.OnDismissListener {
    final PlaySongFragment playSongFragment;
    final SeekBar seekBar;

    SleepTimerDismissListener(PlaySongFragment playSongFragment, SeekBar seekBar) {
        this.playSongFragment = playSongFragment;
        this.seekBar = seekBar;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            final int progress = seekBar.getProgress();
            // Zero is the position where SleepTimerSeekListener stops the timer, so the toast
            // reports cancellation. For example, 15 gives "Stop playing after 15 minutes".
            if (progress <= 0) {
                Toast.makeText(playSongFragment.getActivity(), "Canceled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(playSongFragment.getActivity(), "Stop playing after " + String.valueOf(progress) + " minutes", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
