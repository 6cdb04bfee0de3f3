/*
 * OK button of the no-lessons dialog. It reaches the activity through the runnable, its loader and
 * the quiz, then calls callSuperOnBackPressed. The cast requires the quiz to be hosted by
 * MainActivity.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.content.DialogInterface;

import com.bririlix.app.englishconversation.activity.MainActivity;

class NoLessonsDialogListener implements DialogInterface.OnClickListener {
    final NoLessonsRunnable runnable;

    NoLessonsDialogListener(NoLessonsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = (MainActivity) runnable.loader.quiz.getActivity();
        mainActivity.callSuperOnBackPressed();
    }
}
