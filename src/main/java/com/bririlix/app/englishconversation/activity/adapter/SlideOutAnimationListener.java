/*
 * Waits for the slide-out animation started by PlaylistRemoveClickListener to finish. It then asks
 * the adapter's item listener to remove the captured position. Start and repeat events are
 * ignored.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
    final PlaylistRemoveClickListener owner;

    SlideOutAnimationListener(PlaylistRemoveClickListener removeClickListener) {
        this.owner = removeClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.adapter.itemListener.removeItem(owner.position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
