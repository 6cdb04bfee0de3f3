package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.MainActivity;

class WordSelectRunnable2 implements Runnable {
    final WordSelectListener parent;
    final String text;

    WordSelectRunnable2(WordSelectListener parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        ((MainActivity) parent.fragment.getActivity()).showDictionary(text.trim());
    }
}
