/*
 * Three possible states of an answer, one meaning no answer.
 */
package com.bririlix.app.englishconversation.activity.quiz;

enum AnswerResult {
    WRONG,
    RIGHT,
    NOT_ANSWER
}
