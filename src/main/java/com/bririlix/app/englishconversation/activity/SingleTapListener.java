package com.bririlix.app.englishconversation.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener whose only override reports every single tap up as handled, so a detector built
 * on it returns true for taps.
 */
class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity activity;

    SingleTapListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
