/*
 * Toggles the service between REPEAT_ONE and REPEAT_ALL and updates the mode icon to match; a
 * click before the service connects is ignored.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.media.RepeatMode;

class RepeatModeClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    RepeatModeClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.musicService != null) {
            if (fragment.musicService.getRepeatMode() == RepeatMode.REPEAT_ONE) {
                fragment.musicService.setRepeatMode(RepeatMode.REPEAT_ALL);
                fragment.playModeButton.setImageResource(R.drawable.btn_playing_mode_repeat_all);
            } else {
                fragment.musicService.setRepeatMode(RepeatMode.REPEAT_ONE);
                fragment.playModeButton.setImageResource(R.drawable.btn_playing_mode_repeat_single);
            }
        }
    }
}
