/*
 * Positive button of the quit dialog. It calls callSuperOnBackPressed on the activity and then
 * dismisses the dialog, so the back press the quiz intercepted goes ahead.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.content.DialogInterface;

import com.bririlix.app.englishconversation.activity.MainActivity;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final QuizFragment quiz;
    final MainActivity activity;

    ConfirmExitListener(QuizFragment quiz, MainActivity activity) {
        this.quiz = quiz;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.callSuperOnBackPressed();
        dialog.dismiss();
    }
}
