/*
 * Try-again action of the game-over dialog. It restarts the game on the words already loaded, with
 * no new category choice or reload, then closes the dialog.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.support.v7.app.AlertDialog;
import android.view.View;

class GameOverRetryListener implements View.OnClickListener {
    final QuizFragment quiz;
    final AlertDialog dialog;

    GameOverRetryListener(QuizFragment quiz, AlertDialog dialog) {
        this.quiz = quiz;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        quiz.restartGame();
        dialog.dismiss();
    }
}
