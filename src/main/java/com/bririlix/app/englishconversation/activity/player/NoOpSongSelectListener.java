/*
 * Song-selection listener that ignores every selection; SongListAdapter installs one by default,
 * so row clicks do nothing until setSongSelectListener replaces it.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class NoOpSongSelectListener implements OnSongSelectedListener {
    final SongListAdapter adapter;

    NoOpSongSelectListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSongSelected(Song[] songs, int position) {
    }
}
