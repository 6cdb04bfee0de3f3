/*
 * Handles clicks on a row's download icon and picks the action from the icon's tag, which binding
 * and the later clicks keep in step with the file's state.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class DownloadClickListener implements View.OnClickListener {
	final SongAdapter adapter;
	final SongViewHolder holder;
	final Song song;

	DownloadClickListener(SongAdapter adapter, SongViewHolder holder, Song song) {
		this.adapter = adapter;
		this.holder = holder;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// The tag is compared by identity with the shared object. deleteTag opens the delete
		// confirmation, and any other tag, including null, starts a download.
		if (holder.downloadIcon.getTag() != SongAdapter.deleteTag) {
			adapter.startDownload(song, (ImageView) v);
		} else {
			adapter.confirmDelete(song, (ImageView) v);
		}
	}
}
