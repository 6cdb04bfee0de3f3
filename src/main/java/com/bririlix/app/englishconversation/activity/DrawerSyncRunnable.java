/*
 * Runnable that syncs the drawer fragment's toggle icon with the drawer's current open or closed
 * state.
 */
package com.bririlix.app.englishconversation.activity;

class DrawerSyncRunnable implements Runnable {
    final NavigationNewDrawerFragment fragment;

    DrawerSyncRunnable(NavigationNewDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
