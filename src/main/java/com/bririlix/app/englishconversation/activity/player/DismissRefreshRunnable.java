/*
 * Runnable that reaches through a dismiss listener to the note fragment's adapter and tells the
 * vocabulary list to redraw.
 */
package com.bririlix.app.englishconversation.activity.player;

class DismissRefreshRunnable implements Runnable {
    final VocsDismissListener dismissListener;

    DismissRefreshRunnable(VocsDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        dismissListener.fragment.adapter.notifyDataSetChanged();
    }
}
