/*
 * Handles clicks on a row's bookmark icon by passing the clicked ImageView to
 * SongAdapter.toggleBookmark. That method reads the icon's tag to decide whether the song is added
 * or removed.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class BookmarkClickListener implements View.OnClickListener {
	final SongAdapter adapter;
	final Song song;

	BookmarkClickListener(SongAdapter adapter, Song song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleBookmark(song, (ImageView) v);
	}
}
