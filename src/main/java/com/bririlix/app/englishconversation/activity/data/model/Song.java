/*
 * Holds one lesson's media links, name, description and packed vocabulary string, and converts it
 * to and from JSON with Gson. Gson is set to read only @Expose fields. The audio and image getters
 * switch to backup links while SplashActivity.isBanned is set, while the other link getters return
 * the stored value. vocStringToObject unpacks the voc string into Vocabulary objects, which
 * SongNote builds on.
 */
package com.bririlix.app.englishconversation.activity.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.bririlix.app.englishconversation.activity.SplashActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class Song implements Serializable{

    @Expose
    private String audio_link;

    @Expose
    private String audio_link_backup;

    @Expose
    private String html_link;

    @Expose
    private String html_link_backup;

    @Expose
    private String g_html_link;

    @Expose
    private String g_html_link_backup;

    @Expose
    private String image_link;

    @Expose
    private String image_link_backup;

    @Expose
    private String lyric_links;

    @Expose
    private String name;

    @Expose
    private String desc;

    @Expose
    private String voc;

    @Expose
    private String pdf_link;

    @Expose
    private String url;

    public String getName() {
        return name;
    }


    public String getAudio_link() {
        // With SplashActivity.isBanned set, the backup link is used unless it is null or
        // blank after trimming. Otherwise the primary link is returned, even if it is null.
        return SplashActivity.isBanned?(audio_link_backup!=null && audio_link_backup.trim().length()>0?audio_link_backup:audio_link):audio_link;
    }

    public String getAudio_link_backup() {
        return audio_link_backup;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The html getters ignore isBanned. Callers pick the backup link themselves.
     */
    public String getHtml_link() {
        return html_link;
    }

    public String getVoc() {
        return voc;
    }

    public String getImage_link() {
        // Uses the same fallback rule as getAudio_link: the backup is chosen only when isBanned is
        // set and the backup has non-blank text.
        return SplashActivity.isBanned?(image_link_backup!=null && image_link_backup.trim().length()>0?image_link_backup:image_link):image_link;
    }

    public String getLyric_link() {
        return lyric_links;
    }

    public String getDesc() {
        return desc;
    }

    public String getHtml_link_backup() {
        return html_link_backup;
    }

    public String getG_html_link() {
        return g_html_link;
    }

    public String getG_html_link_backup() {
        return g_html_link_backup;
    }

    /**
     * Returns null when parsing throws JsonSyntaxException (only the stack trace is printed) and for null input.
     */
    public static Song getSongFromJson(String Json){
        Song song = null;
        GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        try {
            song = gson.fromJson(Json, Song.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return song;
    }

    /**
     * Parses a JSON array into Song objects and behaves like getSongFromJson on malformed or null
     * input, returning null rather than an empty array.
     */
    public static Song[] getListSongFromJson(String Json){
        Song[] songs = null;
        GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        try {
            songs = gson.fromJson(Json, Song[].class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return songs;
    }

    public String toJsonString(){
        GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public static String toJsonString(Song[] songs){
        GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.toJson(songs);
    }


    /**
     * Parses a string of quoted pairs such as [('apple','a fruit'),('dog','an animal')] into
     * Vocabulary objects, all with isNote false. Null input, or input of six characters or fewer,
     * gives an empty list.
     */
    public static ArrayList<SongNote.Vocabulary> vocStringToObject(String vocString){
        ArrayList<SongNote.Vocabulary> vocabularies  = new ArrayList<>();
        if(vocString!=null && vocString.length()>6) {
            // Drops three characters from each end. In the example this removes [(' and ')],
            // leaving apple','a fruit'),('dog','an animal.
            String vocList = vocString.substring(3, vocString.length() - 3);
            // Splits the list between pairs, giving apple','a fruit and dog','an animal.
            String vocabularyList[] = vocList.split("'\\),\\('");
            for (String vocWord : vocabularyList) {
                String w[] = vocWord.split("','");
                // A piece that yields fewer than two parts is skipped. Any parts after the second
                // are ignored.
                if (w.length >= 2) {
                    SongNote.Vocabulary vocabulary = new SongNote.Vocabulary(w[0], w[1], false);
                    vocabularies.add(vocabulary);
                }
            }
        }
        return vocabularies;
    }


}
