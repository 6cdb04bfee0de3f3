/*
 * Drawer click handler that selects the fixed item 10 in the navigation drawer fragment, whatever
 * view was clicked.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class NavItemTenClickListener implements View.OnClickListener {
    final NavigationNewDrawerFragment fragment;

    NavItemTenClickListener(NavigationNewDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectItem(10);
    }
}
