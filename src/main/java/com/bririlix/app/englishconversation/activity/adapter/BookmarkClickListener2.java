package com.bririlix.app.englishconversation.activity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bririlix.app.englishconversation.R;

/**
 * Slides the row out; the removal itself is left to SlideOutAnimationListener.
 */
class BookmarkClickListener2 implements View.OnClickListener {
    final SongAdapter2 adapter;
    /**
     * The position as it was at bind time, later passed to removeItem.
     */
    final int position;
    final SongViewHolder2 holder;

    BookmarkClickListener2(SongAdapter2 songAdapter2, int position, SongViewHolder2 currentHolder) {
        this.adapter = songAdapter2;
        this.position = position;
        this.holder = currentHolder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.itemListener!=null) {
            Animation animation = AnimationUtils
                    .loadAnimation(adapter.context, R.anim.slide_out_right);
            animation.setAnimationListener(new SlideOutAnimationListener(this));
            holder.layoutHolder.startAnimation(animation);
        }
    }
}
