/*
 * Opens the host activity's dictionary for one selected word with surrounding whitespace trimmed;
 * a host that is not a MainActivity makes the cast throw.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.MainActivity;

class LyricsWordSelectRunnable implements Runnable {
    final LyricsWordSelectListener listener;
    final String word;

    LyricsWordSelectRunnable(LyricsWordSelectListener listener, String word) {
        this.listener = listener;
        this.word = word;
    }

    @Override
    public void run() {
        ((MainActivity) listener.fragment.getActivity()).showDictionary(word.trim());
    }
}
