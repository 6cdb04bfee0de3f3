/*
 * Handles clicks on a song row. It hands the adapter's whole song array and the clicked song's
 * index to the selection listener. It then records the song as watched and dims its icon to 0.8 at
 * once; the watched label only appears on the next bind.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.os.Build;
import android.view.View;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class SongClickListener implements View.OnClickListener {

	final SongAdapter adapter;
	final int position;
	final Song song;
	final SongViewHolder holder;

	SongClickListener(SongAdapter songAdapter, int position, Song song, SongViewHolder holder) {
		this.adapter = songAdapter;
		this.position = position;
		this.song = song;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectionListener != null) {
			adapter.selectionListener.onSongsSelected(adapter.songs, position);
			adapter.bookmarkRepository.addWatchedSong(song);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				holder.iconView.setAlpha(0.8f);
			}
		}
	}
}
