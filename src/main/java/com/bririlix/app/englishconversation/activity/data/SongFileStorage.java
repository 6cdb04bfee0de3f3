/*
 * Maps a song's HTML and audio links to files in a Conversation folder on external storage. It
 * checks whether those files exist, deletes them, and builds local paths and file URLs for them,
 * behind a singleton. Every mapping keeps only the text after the last slash of a link. Files are
 * therefore found by name alone, and two links ending in the same name share one file.
 */
package com.bririlix.app.englishconversation.activity.data;

import android.os.Environment;

import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.io.File;

public class SongFileStorage {
    /**
     * Resolved once when the class loads, from the external storage root.
     */
    public static final String conversationDir = Environment.getExternalStorageDirectory() + File.separator + "Conversation";
    private static final String[] emptyLinks = new String[]{};

    private static SongFileStorage instance;

    private SongFileStorage() {
    }

    public static SongFileStorage getInstance() {
        if (instance == null) {
            instance = new SongFileStorage();
        }
        return instance;
    }

    /**
     * Needs both links to be non-null; filesExist then treats an empty link as present.
     */
    public boolean isDownloaded(Song song) {
        if (song != null && song.getHtml_link() != null && song.getAudio_link() != null) {
            return filesExist(song.getHtml_link(), song.getAudio_link());
        }
        return false;
    }

    public boolean filesExist(String html_link, String audio_link) {

        if (html_link != null && html_link.length() != 0) {
            // For example, "a/b/lesson.html" keeps "lesson.html". A trailing slash produces no
            // empty last part, because split drops trailing empty strings, so "a/b/" keeps "b".
            String[] part = html_link.split("/");
            String htmlFileName = part[part.length - 1];
            File htmlFile = new File(conversationDir, htmlFileName);
            if (!htmlFile.exists())
                return false;
        }

        // The audio link follows the same rule, and the result is true only when every non-empty
        // link has its file.
        if (audio_link != null && audio_link.length() != 0) {
            String[] part = audio_link.split("/");
            String audioFileName = part[part.length - 1];
            File audioFile = new File(conversationDir, audioFileName);
            if (!audioFile.exists())
                return false;
        }

        return true;
    }

    public boolean deleteSongFiles(Song song) {
        if (song != null && song.getHtml_link() != null && song.getAudio_link() != null) {
            return deleteFiles(song.getHtml_link(), song.getAudio_link());
        }
        return false;
    }

    /**
     * Any exception, such as one from a null link, is printed and the method returns false.
     */
    public boolean deleteFiles(String html_link, String audio_link) {
        try {
            String[] part = html_link.split("/");
            String htmlFileName = part[part.length - 1];
            File htmlFile = new File(conversationDir, htmlFileName);

            part = audio_link.split("/");
            String audioFileName = part[part.length - 1];
            File audioFile = new File(conversationDir, audioFileName);

            // & does not short-circuit, so the audio file is deleted even when the HTML file is
            // already gone. True only when both deletions succeed.
            if (htmlFile.delete() & audioFile.delete()) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null song or HTML link throws NullPointerException here, since there is no null check.
     */
    public String getHtmlFilePath(Song song) {
        String[] part = song.getHtml_link().split("/");
        String htmlFileName = part[part.length - 1];
        return conversationDir + File.separator + htmlFileName;
    }

    public String getLocalPath(String link) {
        String[] part = link.split("/");
        String fileName = part[part.length - 1];
        return conversationDir + File.separator + fileName;
    }

    /**
     * Returns a file URL rather than the plain path that getHtmlFilePath and getLocalPath give.
     */
    public String getAudioFileUrl(Song song) {
        String[] part = song.getAudio_link().split("/");
        String audioFileName = part[part.length - 1];
        return "file:///" + conversationDir + File.separator + audioFileName;
    }

    public boolean isExcluded(Song song) {
        String url = song.getUrl();
        for (String s : emptyLinks) {
            if (url.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same last-segment rule but returns only the file name, without the folder.
     */
    public String getAudioFileName(Song song) {
        String[] part = song.getAudio_link().split("/");
        return part[part.length - 1];
    }

}
