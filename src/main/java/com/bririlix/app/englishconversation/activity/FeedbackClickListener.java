package com.bririlix.app.englishconversation.activity;

import android.view.View;

/**
 * Drawer entry that asks the host to show the feedback dialog.
 */
class FeedbackClickListener implements View.OnClickListener {
    final NavigationNewDrawerFragment fragment;

    FeedbackClickListener(NavigationNewDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).showFeedbackDialog();
    }
}
