/*
 * Forwards a click to the drawer fragment's selectItem, passing the fixed item id 9998.
 */
package com.bririlix.app.englishconversation.activity;

import android.view.View;

class NavQuizClickListener implements View.OnClickListener {
    final NavigationNewDrawerFragment fragment;

    NavQuizClickListener(NavigationNewDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectItem(9998);
    }
}
