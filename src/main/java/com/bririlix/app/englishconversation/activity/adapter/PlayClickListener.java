/*
 * Handles a click on a playlist row. It passes the adapter's whole song array and this row's
 * position to the item listener, and records the song as watched in the bookmark store. It then
 * dims the cover, as onBindViewHolder does for watched songs.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.os.Build;
import android.view.View;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class PlayClickListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final int position;
    final Song song;
    final PlaylistViewHolder holder;

    PlayClickListener(PlaylistAdapter adapter, int position, Song currentRow, PlaylistViewHolder currentHolder) {
        this.adapter = adapter;
        this.position = position;
        this.song = currentRow;
        this.holder = currentHolder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.itemListener!=null) {
            adapter.itemListener.playSongs(adapter.getSongs(),position);
            adapter.bookmarkStore.addWatchedSong(song);
            // View.setAlpha exists only from API 11. On older versions the row stays undimmed
            // until it is rebound.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                holder.coverImage.setAlpha(0.8f);
            }
        }
    }
}
