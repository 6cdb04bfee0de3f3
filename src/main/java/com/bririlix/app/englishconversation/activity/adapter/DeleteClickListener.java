/*
 * Handles the positive button of the dialog from SongAdapter.confirmDelete. It asks
 * SongFileStorage to delete the song's files. On success it turns the row's icon back to download
 * and drops the song from DownloadManager. On failure it only shows a toast and leaves the icon
 * and records as they were.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.model.Song;

class DeleteClickListener implements DialogInterface.OnClickListener {

	final SongAdapter adapter;
	final Song song;
	final ImageView view;

	DeleteClickListener(SongAdapter songAdapter, Song song, ImageView img) {
		this.adapter = songAdapter;
		this.song = song;
		this.view = img;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (adapter.songRepository.deleteSongFiles(song)) {
            Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();
            view.setImageResource(R.drawable.ic_action_download);
            // DownloadClickListener reads this tag, so it must change with the icon, or the next
            // tap would open the delete dialog again.
            view.setTag(SongAdapter.downloadTag);
            adapter.downloadRepository.removeSong(song);
        } else {
            Toast.makeText(adapter.context, "Can not delete episode!", Toast.LENGTH_SHORT).show();
        }
	}
}
