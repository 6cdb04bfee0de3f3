/*
 * Posted to the main thread when the chosen category has no cached songs. It closes the loading
 * dialog and shows a dialog that cannot be cancelled. The dialog's single OK button, handled by
 * NoLessonsDialogListener, is the only way out.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.support.v7.app.AlertDialog;

class NoLessonsRunnable implements Runnable {
    final VocabLoaderTask loader;

    NoLessonsRunnable(VocabLoaderTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(loader.quiz.getContext());
        builder.setMessage("Please load lesson in this feature from server first");
        builder.setPositiveButton("OK", new NoLessonsDialogListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
