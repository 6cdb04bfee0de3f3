/*
 * Turns ItemTouchHelper gestures into ItemMoveListener calls. A long press starts a vertical drag
 * that reorders rows, and a horizontal swipe reports a removal. Positions come from each holder's
 * current adapter position.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bririlix.app.englishconversation.activity.a.ItemMoveListener;

/**
 * Connects ItemTouchHelper gestures to an ItemMoveListener: long-press drag reorders, horizontal swipe
 * removes.
 */
public class SwipeDragCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener listener;

    public SwipeDragCallback(ItemMoveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END follow layout direction, so swipes work both ways in right-to-left layouts
        // too.
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Each drag step reports only the source and target positions. Returning true tells
        // ItemTouchHelper the move is accepted.
        listener.onItemMoved(source.getAdapterPosition(),
                target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        // The second argument is the swipe direction; it is ignored, and the holder's position is
        // sent instead.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
