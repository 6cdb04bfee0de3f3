/*
 * Loads the songs of one category and lesson from the remote lessons API. getUrl builds the
 * request address from the two ids, and parse turns the response's data array, passed in as text,
 * into Song objects.
 */
package com.bririlix.app.englishconversation.activity.network;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.lang.reflect.Type;

public class SongsLoader extends RemoteLoader<Song[]> {
    private int categoryId;
    private int lessonId;

    public SongsLoader(Context context, int categoryId, int lessonId) {
        super(context);
        this.categoryId = categoryId;
        this.lessonId = lessonId;
    }

    @Override
    protected Song[] parse(String response) {
        Type listType = new SongArrayTypeToken(this).getType();
        // Only Song fields marked with Gson's Expose annotation are filled from the JSON; every
        // other field keeps its default value.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response, listType);
    }

    @Override
    protected String getUrl() {
        return "https://lessons-backend.example/_ah/api/bbc_english/v1/category/songsfull/" + String.valueOf(categoryId) + "/" + String.valueOf(lessonId);
    }


}
