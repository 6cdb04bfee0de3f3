/*
 * Handles a failed songs request. It stops the refresh spinner, may show a failure toast, and
 * shows the songs the fragment already has again, or the error box if it has none.
 */
package com.bririlix.app.englishconversation.activity;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SongsErrorListener implements ErrorListener {
    final SongListFragment owner;
    final boolean showToast;

    SongsErrorListener(SongListFragment owner, boolean showToast) {
        this.owner = owner;
        this.showToast = showToast;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.swipeRefreshLayout.setRefreshing(false);
        try {
            if (showToast) {
                // Toast.makeText needs a context; the catch keeps a null activity after detach
                // from breaking the rest of this handler.
                Toast.makeText(owner.getActivity(), "Fail to load from server!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.showSongs();
    }
}
