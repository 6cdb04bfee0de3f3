/*
 * Dismisses the playlist guide on tap: clears the shown flag in AppSettings so it stays hidden,
 * and hides the overlay now.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

import com.bririlix.app.englishconversation.activity.data.AppSettings;

class PlaylistGuideClickListener implements View.OnClickListener {
    final PlaylistFragment playlist;

    PlaylistGuideClickListener(PlaylistFragment playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onClick(View view) {
        AppSettings.getInstance().setGuideShown(this.playlist.getContext(), false);
        this.playlist.guideLayout.setVisibility(View.GONE);
    }
}
