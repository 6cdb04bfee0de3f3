/*
 * Runs on the main thread once loading finishes. It closes the progress dialog and then either
 * starts the game or reports too few words.
 */
package com.bririlix.app.englishconversation.activity.quiz;

class LoadDoneRunnable implements Runnable {
    final VocabLoaderTask loader;

    LoadDoneRunnable(VocabLoaderTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.progressDialog.dismiss();
        // Ten is the number of questions per round (indexes 0 to 9 in nextQuestion), so below it
        // the game does not start.
        if (loader.quiz.vocabs.size() < 10) {
            loader.quiz.showNotEnoughWords();
        } else {
            loader.quiz.restartGame();
        }
    }
}
