/*
 * Runnable whose run does nothing; PlaySongFragment holds one as progressUpdater until
 * setupControls replaces it with ProgressRunnable.
 */
package com.bririlix.app.englishconversation.activity.player;

class IdleRunnable implements Runnable {
    final PlaySongFragment fragment;

    IdleRunnable(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
