/*
 * Handles a click on a row's bookmark button by sliding the row out. Removal waits until the
 * animation ends, at which point SlideOutAnimationListener passes this position to
 * itemListener.removeItem. Nothing runs if itemListener is null.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bririlix.app.englishconversation.R;

class PlaylistRemoveClickListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final int position;
    final PlaylistViewHolder holder;

    PlaylistRemoveClickListener(PlaylistAdapter adapter, int position, PlaylistViewHolder currentHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = currentHolder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.itemListener!=null) {
            Animation animation = AnimationUtils
                    .loadAnimation(adapter.context, R.anim.slide_out_right);
            animation.setAnimationListener(new SlideOutAnimationListener(this));
            // The animation runs on the row's whole layout, not just on the clicked button.
            holder.layoutHolder.startAnimation(animation);
        }
    }
}
