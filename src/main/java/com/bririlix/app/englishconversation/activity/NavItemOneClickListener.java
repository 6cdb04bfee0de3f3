/*
 * Drawer click handler that selects the fixed item 1 in the navigation drawer fragment, whatever
 * view was clicked.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class NavItemOneClickListener implements View.OnClickListener {
    final NavigationNewDrawerFragment fragment;

    NavItemOneClickListener(NavigationNewDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectItem(1);
    }
}
