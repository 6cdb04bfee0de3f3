package com.bririlix.app.englishconversation.activity.adapter;

import com.bririlix.app.englishconversation.activity.data.model.Song;

/**
 * Default listener that ignores play and remove requests, so callers need no null check.
 */
class SongAdapterEmptyListener implements SongAdapterListener {
    final SongAdapter2 adapter;

    SongAdapterEmptyListener(SongAdapter2 songAdapter2) {
        this.adapter = songAdapter2;
    }

    @Override
    public void playSongs(Song[] songs, int position) {

    }

    @Override
    public void removeItem(int position) {

    }
}
