package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class DownloadClickListener2 implements View.OnClickListener {
    final SongAdapter2 adapter;
    final SongViewHolder2 holder;
    final Song song;

    DownloadClickListener2(SongAdapter2 songAdapter2, SongViewHolder2 currentHolder, Song currentRow) {
        this.adapter = songAdapter2;
        this.holder = currentHolder;
        this.song = currentRow;
    }

    @Override
    public void onClick(View view) {
        // The tag set at bind time decides the action: anything but DOWNLOADED_TAG starts a
        // download, DOWNLOADED_TAG asks to delete.
        if(holder.downloadButton.getTag() != SongAdapter2.DOWNLOADED_TAG) {
            adapter.downloadSong(song, (ImageView)view);
        } else {
            adapter.deleteSong(song, (ImageView)view);
        }
    }
}
