/*
 * Stores app-wide settings and a per-page, per-year cache of song lists in one private
 * SharedPreferences file, reached through a lazily created singleton. The instance keeps no
 * Context, so every getter and setter takes one and getPreferences opens the file from it on each
 * call. Song arrays are stored as JSON through Gson, counting only fields marked with @Expose. The
 * year setting is itself a JSON string, and it falls back to defaultYearSetting when it has never
 * been written.
 */
package com.bririlix.app.englishconversation.activity.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bririlix.app.englishconversation.activity.data.model.Song;

public class AppSettings {

    private static AppSettings instance;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean isGuideShown(Context context) {
        // Defaults to true when the key was never written, so the guide counts as shown until
        // setGuideShown stores a value.
        return getPreferences(context).getBoolean(PREF_IS_GUIDE_PLAYLIST_SHOWN, true);
    }

    public void setGuideShown(Context context, boolean isShown) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PREF_IS_GUIDE_PLAYLIST_SHOWN, isShown);
        // apply writes to disk in the background, while later reads through the same preferences
        // see the new value at once.
        editor.apply();
    }

    public String getYearSetting(Context context) {
        return getPreferences(context).getString(PREF_LIST_YEAR_SETTING, defaultYearSetting);
    }

    public void setYearSetting(Context context, String setting) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(PREF_LIST_YEAR_SETTING, setting);
        editor.apply();
    }

    /**
     * Returns null when nothing is cached for this page and year, or when the JSON fails to parse.
     * The key joins page and year with three underscores, so page 2 and year 2015 give "2___2015".
     */
    public Song[] getCachedSongs(int page, int year, Context context) {
        Song[] songs = null;
        Log.d("debug", "getListSongInCache " + page + "  " + year);
        String json = getPreferences(context).getString(page + "___" + year, "");
        if (json != null && json.length() != 0) {
            // Uses the same @Expose-only Gson configuration as cacheSongs, so the fields read back
            // are the fields that were written.
            GsonBuilder gb = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
            Gson g = gb.create();
            try {
                songs = g.fromJson(json, Song[].class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return songs;
    }

    public void cacheSongs(int page, int year, Song[] songs, Context context) {
        GsonBuilder gb = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Gson g = gb.create();
        String json = g.toJson(songs);
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(page + "___" + year, json);
        editor.apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_APP_SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public static final String PREF_APP_SETTINGS_NAME = "LIST_SONG_PREF_SV3";
    public static final String PREF_IS_GUIDE_PLAYLIST_SHOWN = "show_guide_playlist";
    public static final String PREF_LIST_YEAR_SETTING = "list_year_setting";
    /**
     * Default JSON array of entries, each an id with a comma-separated year list. YearRangeManager
     * parses it into per-id year lists, so id 3 gives 2015 and 2014.
     */
    private String defaultYearSetting = "[\n" +
            "  \t{\"id\":0,\"year\":\"2016,2015,2014,2013,2012,2011,2010,2009,2008\"},\n" +
            "  \t{\"id\":1,\"year\":\"2015\"},\n" +
            "  \t{\"id\":2,\"year\":\"2015\"},\n" +
            "  \t{\"id\":3,\"year\":\"2015,2014\"},\n" +
            "  \t{\"id\":4,\"year\":\"2016,2015,2014\"},\n" +
            "  \t{\"id\":5,\"year\":\"2016,2015,2014\"},\n" +
            "  \t{\"id\":6,\"year\":\"2016,2015\"},\n" +
            "  \t{\"id\":7,\"year\":\"2016,2015\"},\n" +
            "  \t{\"id\":8,\"year\":\"2015\"},\n" +
            "  \t{\"id\":9,\"year\":\"2015\"},\n" +
            "  \t{\"id\":10,\"year\":\"2015,2014\"}\n" +
            "  ]";
}
