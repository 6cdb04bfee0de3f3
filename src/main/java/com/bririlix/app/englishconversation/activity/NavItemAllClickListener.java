/*
 * Drawer click handler that selects the fixed item 9999 in the navigation drawer fragment,
 * whatever view was clicked.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class NavItemAllClickListener implements View.OnClickListener {
    final NavigationNewDrawerFragment fragment;

    NavItemAllClickListener(NavigationNewDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectItem(9999);
    }
}
