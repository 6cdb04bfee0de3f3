/*
 * Tap on the view-lesson text in the result screen: asks the quiz to open the lesson that the
 * current word came from.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.view.View;

class ViewLessonClickListener implements View.OnClickListener {
    final QuizFragment quiz;

    ViewLessonClickListener(QuizFragment quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        quiz.openLesson();
    }
}
