/*
 * Handles clicks on a row's download button and chooses the action by the button's tag.
 * DOWNLOADED_TAG sends the click to deleteSong. Any other tag, including NOT_DOWNLOADED_TAG or
 * none, sends it to downloadSong.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class PlaylistDownloadClickListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final PlaylistViewHolder holder;
    final Song song;

    PlaylistDownloadClickListener(PlaylistAdapter adapter, PlaylistViewHolder currentHolder, Song currentRow) {
        this.adapter = adapter;
        this.holder = currentHolder;
        this.song = currentRow;
    }

    @Override
    public void onClick(View view) {
        // The check is by identity against the sentinel. The adapter attaches this listener to
        // downloadButton, so the clicked view is that same button.
        if(holder.downloadButton.getTag() != PlaylistAdapter.DOWNLOADED_TAG) {
            adapter.downloadSong(song, (ImageView)view);
        } else {
            adapter.deleteSong(song, (ImageView)view);
        }
    }
}
