/*
 * Negative button of the quit dialog: it only dismisses the dialog, leaving the quiz exactly as it
 * was.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
    final QuizFragment quiz;

    CancelExitListener(QuizFragment quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
