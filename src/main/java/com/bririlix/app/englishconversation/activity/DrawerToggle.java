/*
 * Drawer toggle that makes the host activity rebuild its options menu whenever the drawer opens or
 * closes. On the first open it also records in default shared preferences that the user has seen
 * the drawer. The fragment's userLearnedDrawer flag keeps that write from repeating.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationNewDrawerFragment fragment;

    DrawerToggle(NavigationNewDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // The isAdded check keeps getActivity from being used once the fragment is no longer
        // attached to an activity.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.fragment.isAdded()) {
            // The in-memory flag is set before the write, so later opens skip the preferences
            // edit; apply saves asynchronously.
            if (!this.fragment.userLearnedDrawer) {
                this.fragment.userLearnedDrawer = true;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit();
                edit.putBoolean("navigation_drawer_learned", true);
                edit.apply();
            }
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
