/*
 * Handles the player toolbar menu. The bookmark item adds the current song to the playlist manager
 * or removes it, and swaps its icon to match. The alarm item opens the sleep timer dialog, and the
 * switch item toggles the lyrics page's transcript and renames itself.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final PlaySongFragment fragment;

    MenuItemClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_bookmark:
                // The icon set in each branch shows the new state: a removed song gets the
                // not-bookmarked icon, an added song the bookmarked one.
                if (PlaylistManager.getInstance(fragment.getActivity()).containsSong(fragment.currentSong)) {
                    PlaylistManager.getInstance(fragment.getActivity())
                            .removeSong(fragment.currentSong);
                    item.setIcon(R.drawable.ic_action_not_bookmark_normal);
                } else {

                    PlaylistManager.getInstance(fragment.getActivity()).addSong(fragment.currentSong);
                    item.setIcon(R.drawable.ic_action_bookmark_normal);
                }
                break;
            case R.id.ic_menu_alarm:
                fragment.showSleepTimerDialog();
                break;
            case R.id.ic_menu_switch:
                //toggle lyrics transcript
                TimedLyricsFragment scrollFragment = fragment.pagerAdapter.getScrollFragment();
                if (scrollFragment != null) {
                    try {
                        // The boolean from toggleTranscript picks the menu title. Any exception
                        // from the toggle or the title lookup is only printed, and the currentLine
                        // reset below still runs.
                        if (scrollFragment.toggleTranscript()) {
                            fragment.toolbar.getMenu().findItem(R.id.ic_menu_switch).setTitle("Manual scroll");
                        } else {
                            fragment.toolbar.getMenu().findItem(R.id.ic_menu_switch).setTitle("Auto scroll");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    scrollFragment.currentLine = 0;
                }
                break;
        }
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
