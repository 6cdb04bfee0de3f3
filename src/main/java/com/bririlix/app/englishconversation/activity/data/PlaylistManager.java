/*
 * Keeps two song lists in memory, the playlist and the watched songs, and mirrors each as JSON to
 * its own key in a private SharedPreferences file, behind a singleton. The constructor loads both
 * lists once. Each change then rewrites the affected list in full with commit, which writes
 * synchronously. Lookups and removals match songs by URL, ignoring case. addSong and
 * addWatchedSong do no membership check, so adding the same song twice stores it twice.
 */
package com.bririlix.app.englishconversation.activity.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.util.ArrayList;
import java.util.Arrays;

public class PlaylistManager {

    private static Context context;
    private ArrayList<Song> songs;
    private ArrayList<Song> watchedSongs;

    private static PlaylistManager instance;

    private PlaylistManager() {
        loadSongs();
    }

    /**
     * Each call replaces the static context, and later saves use the Context passed most recently.
     * The first call must pass one because the constructor reads preferences through it.
     */
    public static PlaylistManager getInstance(Context c) {
        context = c;
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    public void addSong(Song song) {
        songs.add(song);
        saveSongList();
    }

    public void addWatchedSong(Song song) {
        watchedSongs.add(song);
        saveWatchedSongList();
    }

    public void removeSong(Song song) {
        if (song.getUrl() == null)
            return;

        // Breaking right after remove avoids a ConcurrentModificationException from the iterator;
        // only the first matching song is removed.
        for (Song s : songs) {
            if (s.getUrl().equalsIgnoreCase(song.getUrl())) {
                songs.remove(s);
                saveSongList();
                break;
            }
        }
    }

    /**
     * An out-of-range index throws before any save happens.
     */
    public void removeSongAt(int index) {
        songs.remove(index);
        saveSongList();
    }

    public void replaceSongs(Song[] songList) {
        // Both the stored JSON and the in-memory list take the new order.
        saveSongs(songList);
        // A null array leaves both the stored JSON and the in-memory playlist as they were.
        if (songList != null)
            songs = new ArrayList<Song>(Arrays.asList(songList));
    }

    public boolean containsSong(Song song) {
        if (songs == null || songs.size() == 0 || song == null)
            return false;
        String songUrl = song.getUrl();
        for (Song s : songs)
            if (s.getUrl().equalsIgnoreCase(songUrl))
                return true;
        return false;
    }

    public boolean containsWatchedSong(Song song) {
        if (watchedSongs == null || watchedSongs.size() == 0 || song == null)
            return false;
        String songUrl = song.getUrl();
        for (Song s : watchedSongs) {
            if (s.getUrl().equalsIgnoreCase(songUrl)) {
                return true;
            }
        }
        return false;
    }

    public Song[] getSongs() {
        Song[] songList = new Song[songs.size()];
        songs.toArray(songList);
        return songList;
    }

    public Song[] getWatchedSongs() {
        Song[] songList = new Song[watchedSongs.size()];
        watchedSongs.toArray(songList);
        return songList;
    }

    /**
     * Writes the current list rather than a given array. saveSongs covers replaceSongs, where the
     * array is written before the list is rebuilt.
     */
    private void saveSongList() {
        if (songs == null) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(SONGS_KEY, Song.toJsonString(getSongs()));
        editor.commit();
    }

    private void saveSongs(Song[] ss) {
        if (ss == null) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(SONGS_KEY, Song.toJsonString(ss));
        editor.commit();
    }

    private void saveWatchedSongList() {
        if (watchedSongs == null) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(WATCHED_SONGS_KEY, Song.toJsonString(getWatchedSongs()));
        editor.commit();
    }

    /**
     * A missing key yields an empty list. Otherwise the stored JSON is copied into a new
     * ArrayList, because the list from Arrays.asList alone is fixed-size and would reject add and
     * remove.
     */
    public void loadSongs() {
        String songsInJson = getPreferences(context).getString(SONGS_KEY, null);
        if (songsInJson == null) {
            songs = new ArrayList<Song>();
        } else {
            Song[] songList = Song.getListSongFromJson(songsInJson);
            songs = new ArrayList<Song>(Arrays.asList(songList));
        }

        // The watched list is read from its own key in the same way, independent of the playlist.
        String watchedSongsInJson = getPreferences(context).getString(WATCHED_SONGS_KEY, null);
        if (watchedSongsInJson == null) {
            watchedSongs = new ArrayList<Song>();
        } else {
            Song[] songList = Song.getListSongFromJson(watchedSongsInJson);
            watchedSongs = new ArrayList<Song>(Arrays.asList(songList));
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static final String PREFERENCE_NAME = "com.bririlix.app.englishconversation.PlaylistManagerData";
    private static final String SONGS_KEY = "com.bririlix.app.englishconversation.PlaylistManagerData_ListSong2";
    private static final String WATCHED_SONGS_KEY = "com.bririlix.app.englishconversation.PlaylistManagerData_ListSongWatched2";
}
