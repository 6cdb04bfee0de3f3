package com.bririlix.app.englishconversation.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that tells the navigation drawer fragment each time the drawer is fully opened.
 */
class ToolbarDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    /**
     * activity is used to reach the drawer fragment; hostActivity is passed to the superclass.
     */
    ToolbarDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar,
                  int openDescRes, int closeDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDescRes, closeDescRes);
        this.activity = activity;
    }

    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The fragment may not exist yet, so the call is skipped when it is null.
        if (activity.navigationDrawerFragment != null) {
            activity.navigationDrawerFragment.markDrawerLearned();
        }
    }
}
