/*
 * Starts a RefreshPlaylistTask for the playlist when its toolbar refresh item is tapped.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.MenuItem;

class PlaylistRefreshMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlaylistFragment playlist;

    PlaylistRefreshMenuListener(PlaylistFragment playlist) {
        this.playlist = playlist;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        new RefreshPlaylistTask(this.playlist).execute();
        // Returning false leaves the click unconsumed for further menu handling.
        return false;
    }
}
