/*
 * Handles a songs response for the fragment. A null or empty array is treated like a failure: the
 * spinner stops, a failure toast may show, and the existing songs are shown again. A non-empty
 * array replaces the fragment's songs, is shown, and is then cached under the fragment's category
 * and year.
 */
package com.bririlix.app.englishconversation.activity;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.model.Song;

class SongsLoadListener implements Listener<Song[]> {
    final SongListFragment owner;
    final boolean showToast;

    SongsLoadListener(SongListFragment owner, boolean showToast) {
        this.owner = owner;
        this.showToast = showToast;
    }

    @Override
    public void onResponse(Song[] response) {
        owner.swipeRefreshLayout.setRefreshing(false);
        if (response == null || response.length == 0) {
            try {
                if (showToast) {
                    Toast.makeText(owner.getActivity(), "Fail to load from server!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            owner.showSongs();
        } else {
            try {
                if (showToast) {
                    Toast.makeText(owner.getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The songs must be assigned before showSongs, because showSongs reads the fragment's
            // songs, not this response.
            owner.songs = response;
            owner.showSongs();
            //caching
            AppSettings.getInstance().cacheSongs(owner.categoryId,owner.year, owner.songs, owner.getActivity());
        }
    }
}
