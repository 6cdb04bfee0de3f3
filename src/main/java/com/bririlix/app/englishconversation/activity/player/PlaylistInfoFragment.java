/*
 * Playlist page of the player: it rebuilds the song array from JSON arguments, shows it in a list
 * through SongListAdapter, and marks the current song. The scrolled flag makes scrollToCurrentSong
 * act once for each index that is set. A song-select listener can be attached before or after the
 * view exists.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.model.Song;

public class PlaylistInfoFragment extends Fragment {
    private String tag = "PlaylistInfoFragment";
    private Song[] songs;

    private ListView listView;
    private SongListAdapter adapter;

    private int currentIndex;
    private OnSongSelectedListener songSelectListener;
    /**
     * True once the current index has been pushed to the adapter. setCurrentIndex clears it, so
     * the next scrollToCurrentSong applies again.
     */
    private boolean scrolled;

    public PlaylistInfoFragment() {
// Required empty public constructor
    }

/**
 * Creates a new instance showing the given songs, with the song at
 * {@code selectedIndex} as the current one.
 */
    public static PlaylistInfoFragment newInstance(String songsJson, int selectedIndex) {
        PlaylistInfoFragment fragment = new PlaylistInfoFragment();
        Bundle args = new Bundle();
        args.putString("ARG_LISTSONG_JSON", songsJson);
        args.putInt("ARG_CUR_SONG_INDEX", selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scrolled = false;
            String songsJson = getArguments().getString("ARG_LISTSONG_JSON");
            currentIndex = getArguments().getInt("ARG_CUR_SONG_INDEX");
            // The JSON comes from newInstance as one string holding the whole array.
            songs = Song.getListSongFromJson(songsJson);
            Log.d(tag, "show playList len =" + songs.length);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_playlist_info,
                container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new SongListAdapter(getActivity(), songs, currentIndex);

        if (songSelectListener != null) {
            adapter.setSongSelectListener(songSelectListener);
        }
        listView.setAdapter(adapter);
        // setCurrentIndex clears scrolled, so the scroll call that follows marks the current row
        // even if the flag was set earlier.
        setCurrentIndex(currentIndex);
        scrollToCurrentSong();
        // setSelection moves the list so the current row is visible; scrollToCurrentSong only
        // marks it in the adapter.
        listView.setSelection(currentIndex); //scroll auto to currentSong

        return rootView;
    }


    public void setCurrentIndex(int selectedIndex) {
        scrolled = false;
        this.currentIndex = selectedIndex;

    }

    public void scrollToCurrentSong() {
        // Does nothing before onCreateView has made the adapter and list, or when the current
        // index has already been applied.
        if (!scrolled && adapter != null && listView != null) {
            adapter.setSelectedIndex(currentIndex);
            listView.invalidate();
            scrolled = true;

        }
    }

    public void setSongSelectListener(OnSongSelectedListener songSelectListener) {
        this.songSelectListener = songSelectListener;
        // If the adapter already exists it is updated directly; otherwise onCreateView hands the
        // stored listener to the new adapter.
        if (adapter != null) {
            adapter.setSongSelectListener(songSelectListener);
        }
    }


}
