/*
 * Refresh button handler that reloads the fragment's songs from the network with result toasts
 * turned on.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SongListFragment owner;

    RefreshClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadSongs(true);
    }
}
