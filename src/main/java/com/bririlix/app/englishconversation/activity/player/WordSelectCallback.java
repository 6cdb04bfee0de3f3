/*
 * Selection listener for the transcript web view: it logs each selected word and, when word
 * selection is enabled in the fragment, posts it to the UI thread to open the dictionary.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.util.Log;

import com.webview.selection.SelectionListener;

class WordSelectCallback implements SelectionListener {
    final SongInfoFragment fragment;

    WordSelectCallback(SongInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionStart() {

    }

    @Override
    public void onTextSelected(String word) {
        Log.i("Word select", word);
        if (fragment.wordSelectEnabled)
            fragment.getActivity().runOnUiThread(new WordSelectRunnable(this, word));
    }

    @Override
    public void onSelectionEnd() {

    }
}
