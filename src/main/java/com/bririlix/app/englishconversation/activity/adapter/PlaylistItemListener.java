/*
 * Receives row actions from PlaylistAdapter. playSongs gets the full song array and the clicked
 * index; removeItem gets a row position.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import com.bririlix.app.englishconversation.activity.data.model.Song;

public interface PlaylistItemListener {

	public void playSongs(Song[] songs,int position);
	public void removeItem(int position);
}
