/*
 * Default listener set by SongAdapter's constructor; it ignores every selection until
 * setSelectionListener swaps in another one.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class NoOpSongListener implements SongSelectionListener {

	final SongAdapter adapter;

	NoOpSongListener(SongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSongsSelected(Song[] songs, int position) {

	}
}
