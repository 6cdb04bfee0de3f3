/*
 * Reacts to playlist adapter events for a PlaylistFragment, choosing the playlist store when type
 * is 0 and the download store otherwise. A reorder saves the adapter's current order. A removal
 * deletes the item and dismisses the guide. A refresh reloads the fragment's songs and pushes them
 * back into the adapter.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

import com.bririlix.app.englishconversation.activity.a.ItemActionListener;
import com.bririlix.app.englishconversation.activity.data.AppSettings;

class PlaylistActionListener implements ItemActionListener {
    final PlaylistFragment playlist;

    PlaylistActionListener(PlaylistFragment playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onOrderChanged() {
        if (this.playlist.type == 0) {
            // The whole list is replaced with the adapter's order, so the store ends up matching
            // what is on screen after a drag.
            this.playlist.playlistStore.replaceSongs(this.playlist.adapter.getSongs());
        } else {
            this.playlist.downloadStore.replaceSongs(this.playlist.adapter.getSongs());
        }
    }

    @Override
    public void onItemRemoved(int position) {
        this.playlist.removeItem(position);
        this.playlist.guideLayout.setVisibility(View.GONE);
        // Clearing the flag keeps refreshView from showing the guide again.
        AppSettings.getInstance().setGuideShown(this.playlist.getContext(), false);
    }

    @Override
    public void onRefresh() {
        if (this.playlist.type == 0) {
            this.playlist.songs = this.playlist.playlistStore.getSongs();
        } else {
            // For downloads, entries whose files are missing are dropped first, and then songs is
            // re-read from the store.
            this.playlist.removeUnavailableDownloads();
        }
        this.playlist.adapter.setSongs(this.playlist.songs);
    }
}
