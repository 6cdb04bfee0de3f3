/*
 * Runs on the UI thread and opens the host activity's dictionary for the selected word, with
 * surrounding whitespace trimmed; the host must be MainActivity.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.MainActivity;

class WordSelectRunnable implements Runnable {
    final WordSelectCallback callback;
    final String word;

    WordSelectRunnable(WordSelectCallback callback, String word) {
        this.callback = callback;
        this.word = word;
    }

    @Override
    public void run() {
        ((MainActivity) callback.fragment.getActivity()).showDictionary(word.trim());
    }
}
