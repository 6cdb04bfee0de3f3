/*
 * Keeps the list of downloaded songs in memory and mirrors it as JSON to a private
 * SharedPreferences entry, behind a singleton. The constructor loads the stored list once. After
 * that, each change rewrites the whole list with commit, which writes synchronously. Songs are
 * matched by URL ignoring case, so addSong skips a song whose URL is already present. The static
 * context is replaced on every getInstance call, and later saves use whichever Context was passed
 * last.
 */
package com.bririlix.app.englishconversation.activity.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.util.ArrayList;
import java.util.Arrays;

public class DownloadManager {

    private static Context context;
    private ArrayList<Song> songs;

    private static DownloadManager instance;

    private DownloadManager() {
        loadSongs();
    }

    /**
     * The Context is set before the first construction because loadSongs reads preferences through
     * it.
     */
    public static DownloadManager getInstance(Context c) {
        context = c;
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addSong(Song song) {
        if (!containsSong(song)) {
            songs.add(song);
            saveSongList();
        }
    }

    public void removeSong(Song song) {
        if (song.getUrl() == null)
            return;

        // The break right after remove ends the loop before the iterator advances again, which
        // avoids a ConcurrentModificationException; only the first match is removed.
        for (Song s : songs) {
            if (s.getUrl().equalsIgnoreCase(song.getUrl())) {
                songs.remove(s);
                saveSongList();
                break;
            }
        }
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException before anything is saved.
     */
    public void removeSongAt(int index) {
        songs.remove(index);
        saveSongList();
    }

    /**
     * Persists first, then refills the list. A null array leaves storage unchanged but still
     * empties the in-memory list.
     */
    public void replaceSongs(Song[] songList) {
        saveSongs(songList);
        songs.clear();
        if (songList != null) {
            for (Song s : songList) {
                songs.add(s);
            }
        }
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

    public Song[] getSongs() {
        Song[] songList = new Song[songs.size()];
        songs.toArray(songList);
        return songList;
    }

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

    public void loadSongs() {
        String songsInJson = getPreferences(context).getString(SONGS_KEY, null);
        if (songsInJson == null) {
            songs = new ArrayList<Song>();
        } else {
            Song[] songList = Song.getListSongFromJson(songsInJson);
            songs = new ArrayList<Song>(Arrays.asList(songList));
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static final String PREFERENCE_NAME = "com.bririlix.app.englishconversation.DownloadManagerData";
    private static final String SONGS_KEY = "com.bririlix.app.englishconversation.DownloadManagerData_ListSong2";
}
