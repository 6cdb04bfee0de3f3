package com.bririlix.app.englishconversation.activity.player;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final SongInfoFragment2 fragment;

    ReloadClickListener2(SongInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTranscript();
    }
}
