/*
 * Forwards a click on a song row to the adapter's listener, unless no listener is set or the row
 * is already the selected one.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class SongRowClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final int position;

    SongRowClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.songSelectListener == null || adapter.selectedIndex == position) return;

        adapter.songSelectListener.onSongSelected(adapter.songs, position);
    }
}
