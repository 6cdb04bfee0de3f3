/*
 * Sends the error box's reload button to TimedLyricsFragment.loadTranscript, which tries the lyric
 * file again before the HTML page.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class LyricsReloadClickListener implements View.OnClickListener {
    final TimedLyricsFragment fragment;

    LyricsReloadClickListener(TimedLyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTranscript();
    }
}
