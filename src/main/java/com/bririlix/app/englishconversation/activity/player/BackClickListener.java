/*
 * Click handler that acts like the system back key for the player fragment's host activity.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    BackClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
