/*
 * Next button on the result view: advances to the following question, which also switches back to
 * the question view.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.view.View;

class NextQuestionClickListener implements View.OnClickListener {
    final QuizFragment quiz;

    NextQuestionClickListener(QuizFragment quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        quiz.nextQuestion();
    }
}
