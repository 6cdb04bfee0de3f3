/*
 * Receives word selections from the WebView selector that TimedLyricsFragment attaches. Each
 * selected word is logged, and the selection start and end events are ignored.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.util.Log;

import com.webview.selection.SelectionListener;

class LyricsWordSelectListener implements SelectionListener {
    final TimedLyricsFragment fragment;

    LyricsWordSelectListener(TimedLyricsFragment fragment) {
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
        // The flag is read on every selection, so turning it off drops words without detaching the
        // selector; the lookup is posted to the UI thread.
        if (fragment.wordSelectEnabled)
            fragment.getActivity().runOnUiThread(new LyricsWordSelectRunnable(this, word));
    }

    @Override
    public void onSelectionEnd() {

    }
}
