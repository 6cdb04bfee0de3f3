/*
 * Default PlaylistItemListener that PlaylistAdapter's constructor installs, so itemListener is not
 * null until setItemListener replaces it. Both callbacks ignore their arguments.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class NoOpPlaylistItemListener implements PlaylistItemListener {
    final PlaylistAdapter adapter;

    NoOpPlaylistItemListener(PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void playSongs(Song[] songs, int position) {

    }

    @Override
    public void removeItem(int position) {

    }
}
