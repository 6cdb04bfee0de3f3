package com.bririlix.app.englishconversation.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout whose list may sit deeper than its direct child: the pull starts only when
 * the given RecyclerView is scrolled to its top.
 */
public class ListSwipeRefreshLayout extends SwipeRefreshLayout {
    private RecyclerView recyclerView;

    public ListSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ListSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean canChildScrollUp() {
        if (recyclerView != null && recyclerView.getVisibility() == VISIBLE)
            return recyclerView.canScrollVertically(-1);
        return super.canChildScrollUp();
    }
}
