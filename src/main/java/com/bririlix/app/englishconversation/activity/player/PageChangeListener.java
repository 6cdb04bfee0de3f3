/*
 * Records the player pager's current page in the fragment and, on each selection, tells the newly
 * shown page to update. Page 0 loads its transcript once, page 1 refreshes the song info, and page
 * 2 scrolls the playlist to the current song.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PlaySongFragment fragment;

    PageChangeListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        // The adapter returns null for a page that has not been instantiated yet; the catch prints
        // that failure instead of letting it crash the pager.
        try {
            switch (fragment.currentPage) {
                case 0:
                    fragment.pagerAdapter.getScrollFragment().loadTranscriptOnce();
                    break;
                case 1:
                    fragment.pagerAdapter.getInfoFragment().refresh();
                    break;
                case 2:
                    fragment.pagerAdapter.getPlaylistFragment().scrollToCurrentSong();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
