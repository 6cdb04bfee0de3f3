/*
 * Handles the positive button of the delete dialog that PlaylistAdapter.deleteSong builds. It asks
 * the adapter's SongFileStorage to delete the song's files. Only on success does it update the
 * row's button, the download store and the change listener.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.model.Song;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final PlaylistAdapter adapter;
    final Song song;
    final ImageView imageView;

    ConfirmDeleteListener(PlaylistAdapter songAdapter, Song currentRow, ImageView btn) {
        this.adapter = songAdapter;
        this.song = currentRow;
        this.imageView = btn;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        boolean ok = adapter.repository.deleteSongFiles(song);
        if (ok) {
            Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT)
                    .show();
            // The tag is reset together with the icon, so that PlaylistDownloadClickListener sends
            // the next click to downloadSong instead of deleteSong.
            imageView.setImageResource(R.drawable.ic_action_download);
            imageView.setTag(PlaylistAdapter.NOT_DOWNLOADED_TAG);
            adapter.downloadStore.removeSong(song);
            // Runs only after the store no longer holds the song, so a refresh no longer sees it
            // as downloaded.
            adapter.changeListener.onRefresh();
        } else {
            Toast.makeText(adapter.context, "Can not delete episode!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
