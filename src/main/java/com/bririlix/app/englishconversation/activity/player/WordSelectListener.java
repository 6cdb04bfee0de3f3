package com.bririlix.app.englishconversation.activity.player;

import android.util.Log;

import com.webview.selection.SelectionListener;

class WordSelectListener implements SelectionListener {
    final SongInfoFragment2 fragment;

    WordSelectListener(SongInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionStart() {

    }

    /*
        * word select callback
        */
    @Override
    public void onTextSelected(String word) {
        Log.i("Word select", word);
        if (fragment.wordSelectEnabled)
            fragment.getActivity().runOnUiThread(new WordSelectRunnable2(this, word));
    }

    @Override
    public void onSelectionEnd() {

    }
}
