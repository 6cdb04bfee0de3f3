/*
 * Linear layout manager whose smooth scrolls use CenterSmoothScroller, which lines the target
 * row's start up with the list's start plus extraOffset.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class MyCustomLayoutManager extends LinearLayoutManager {
    /**
     * Pixel gap read by CenterSmoothScroller while it scrolls. 0 puts the row flush with the list
     * start, and a positive value leaves that much space before it.
     */
    int extraOffset = 0;
    private Context context;

    public MyCustomLayoutManager(Context ctx) {
        super(ctx);
        context = ctx;
    }

    public void setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new CenterSmoothScroller(this, context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
