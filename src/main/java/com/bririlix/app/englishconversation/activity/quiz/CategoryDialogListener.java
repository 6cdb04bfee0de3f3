/*
 * Stores the category picked in the start dialog on the quiz and starts loading its words.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.content.DialogInterface;

class CategoryDialogListener implements DialogInterface.OnClickListener {
    final QuizFragment quiz;

    CategoryDialogListener(QuizFragment quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 1 selects category 10. Item 0, or any other index, selects -1, which
        // VocabLoaderTask reads as the user's own notes.
        switch (which) {
            case 1:
                quiz.category = 10;
                break;
            default:
                quiz.category = -1;
                break;
        }
        quiz.startLoading();
    }
}
