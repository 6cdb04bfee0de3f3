/*
 * On a dialog button press, asks the activity to send a feedback email; any exception from that is
 * printed and swallowed.
 */
package com.bririlix.app.englishconversation.activity;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.sendFeedbackEmail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
