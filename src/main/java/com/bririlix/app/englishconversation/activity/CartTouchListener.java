/*
 * Lets the user drag a view inside a RelativeLayout by rewriting its margins. A touch the gesture
 * detector reports as handled opens the dictionary instead. The grab offset is stored on the
 * activity at ACTION_DOWN and read on each ACTION_MOVE, so a down event must come before the
 * moves.
 */
package com.bririlix.app.englishconversation.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class CartTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    final GestureDetector gestureDetector;
    final int width;
    final int height;

    CartTouchListener(MainActivity activity, GestureDetector gestureDetector, int width, int height) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            Log.i("Click", "Cart");
            activity.showDictionary(null);
        } else {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // The offset is the finger position relative to the view's margins. For
                    // example, touching at x=300 on a view with leftMargin 250 stores 50, so later
                    // moves keep that grip point under the finger.
                    activity.dragOffsetX = x - lParams.leftMargin;
                    activity.dragOffsetY = y - lParams.topMargin;
                    break;
                }
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // Each axis moves only while the new margin stays strictly between 0 and the
                    // given extent minus 100; otherwise that axis keeps its last margin and the
                    // view stops at the edge. With width 1080, a left margin of 979 is accepted
                    // but 980 is not.
                    if (x - activity.dragOffsetX < width - 100 && x - activity.dragOffsetX > 0) {
                        layoutParams.leftMargin = x - activity.dragOffsetX;
                    }
                    if (y - activity.dragOffsetY < height - 100 && y - activity.dragOffsetY > 0) {
                        layoutParams.topMargin = y - activity.dragOffsetY;
                    }
                    layoutParams.rightMargin = -250;
                    layoutParams.bottomMargin = -250;
                    v.setLayoutParams(layoutParams);
                    break;
            }
            activity.layoutRoot.invalidate();
        }
        // Returning true for every event, including ACTION_DOWN, keeps the later move and up
        // events of the gesture coming to this listener.
        return true;
    }
}
