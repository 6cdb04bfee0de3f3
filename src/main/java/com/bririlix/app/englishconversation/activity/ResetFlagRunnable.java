/*
 * Clears the activity's backPressedOnce flag when run; the write sits in a catch that only prints
 * exceptions.
 */
package com.bririlix.app.englishconversation.activity;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.backPressedOnce = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
