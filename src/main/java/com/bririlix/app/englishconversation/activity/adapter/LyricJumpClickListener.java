/*
 * Handles a click on a lyric row's jump icon. It reads the lyric at the position captured at bind
 * time and passes it to the adapter's PositionCallback. Nothing happens when no callback has been
 * set.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;

class LyricJumpClickListener implements View.OnClickListener{
    final LyricsAdapter owner;
    final int position;

    LyricJumpClickListener(LyricsAdapter lyricsAdapter, int position) {
        this.owner = lyricsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(owner.lyricListener!=null) {
            // Sends the line's start time rather than its index.
            owner.lyricListener.onLineTimeSelected(owner.lyrics.get(position).getTime());
        }
    }

}
