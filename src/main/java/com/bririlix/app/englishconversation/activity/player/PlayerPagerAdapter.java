/*
 * Supplies the player's three pages from one song array and a current index: lyrics at 0, song
 * info or note at 1, playlist at 2. Each page, whether created or restored, is kept in a field
 * that the getters expose to the player's listeners. The lyrics and playlist pages also receive
 * the seek and song-select listeners passed in.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bririlix.app.englishconversation.activity.data.model.Song;

public class PlayerPagerAdapter extends FragmentPagerAdapter {
    private Song[] songs;
    /**
     * Index into songs of the song the pages are built for. It must be within the array's bounds
     * whenever getItem runs.
     */
    private int currentIndex;

    //fragment
    private TimedLyricsFragment scrollFragment;
    private SongBaseFragment infoFragment;
    private PlaylistInfoFragment playlistFragment;

    //listener
    OnSongSelectedListener songSelectListener;
    private LyricPositionListener seekListener;

    public PlayerPagerAdapter(FragmentManager fm, Song[] songs, int currentIndex, OnSongSelectedListener songSelectListener, LyricPositionListener seekListener) {
        super(fm);
        this.songs = songs;
        this.currentIndex = currentIndex;
        this.songSelectListener = songSelectListener;
        this.seekListener = seekListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // Pages receive songs as JSON strings rather than as objects.
                scrollFragment = TimedLyricsFragment.newInstance(songs[currentIndex].toJsonString());
                scrollFragment.setPositionListener(seekListener);
                fragment = scrollFragment;
                break;
            case 1:
                // A song whose G_html_link is non-null and non-empty gets the web transcript page;
                // a null or empty link gets the note page instead.
                if (songs[currentIndex].getG_html_link() != null && songs[currentIndex].getG_html_link().length() > 0) {
                    infoFragment = SongInfoFragment.newInstance(songs[currentIndex].toJsonString());
                } else {
                    infoFragment = SongNoteFragment.newInstance(songs[currentIndex].toJsonString());
                }
                fragment = infoFragment;
                break;
            case 2:
                // The playlist page gets the whole array as one JSON string, plus the index of the
                // song to mark.
                playlistFragment = PlaylistInfoFragment.newInstance(Song.toJsonString(songs), currentIndex);
                playlistFragment.setSongSelectListener(songSelectListener);
                fragment = playlistFragment;
                break;
        }
        return fragment;
    }

    /**
     * A page the system restores comes back without getItem, so its field and listener are set
     * here from whichever fragment the pager shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem either calls getItem or returns the fragment the manager already
        // holds, so the fields are reassigned in both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                scrollFragment = (TimedLyricsFragment) fragment;
                scrollFragment.setPositionListener(seekListener);
                break;
            case 1:
                infoFragment = (SongBaseFragment) fragment;
                break;
            case 2:
                playlistFragment = (PlaylistInfoFragment) fragment;
                playlistFragment.setSongSelectListener(songSelectListener);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, matching the three cases handled in getItem and instantiateItem.
        return 3;
    }

    /**
     * These getters return null until the matching page has been instantiated.
     */
    public TimedLyricsFragment getScrollFragment() {
        return scrollFragment;
    }

    public SongBaseFragment getInfoFragment() {
        return infoFragment;
    }

    public PlaylistInfoFragment getPlaylistFragment() {
        return playlistFragment;
    }
}
