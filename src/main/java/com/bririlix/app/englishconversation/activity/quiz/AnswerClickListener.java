/*
 * Scores a tap on one of the four answer views and hands the result to the quiz for display.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
    final QuizFragment quiz;

    AnswerClickListener(QuizFragment quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap on a question counts, because the state leaves NOT_ANSWER here and
        // only nextQuestion resets it.
        if (quiz.answerState == AnswerResult.NOT_ANSWER) {
            // Identity comparison with the quiz's marker object, which only the view showing the
            // right word carries as its tag.
            if (v.getTag() == quiz.correctTag) {
                quiz.answerState = AnswerResult.RIGHT;
                quiz.score += 10;
                quiz.correctCount++;
                // Every fifth right answer (5, 10, 15...) grants a life; increaseLives keeps the
                // count at most 5.
                if (quiz.correctCount % 5 == 0) {
                    quiz.increaseLives();
                }
            } else {
                quiz.answerState = AnswerResult.WRONG;
                quiz.decreaseLives();
            }
            quiz.checkAnswer(true);
        }
    }
}
