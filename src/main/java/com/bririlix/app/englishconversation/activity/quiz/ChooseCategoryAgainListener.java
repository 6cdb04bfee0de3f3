/*
 * Dialog button handler that reopens the quiz fragment's category dialog, then dismisses the
 * dialog that was clicked.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.content.DialogInterface;

class ChooseCategoryAgainListener implements DialogInterface.OnClickListener {
    final QuizFragment controller;

    ChooseCategoryAgainListener(QuizFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.showCategoryDialog();
        dialog.dismiss();
    }
}
