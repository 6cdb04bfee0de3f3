/*
 * Captures Song[] as a Gson type, which SongsLoader passes to Gson to read a JSON array of songs.
 */
package com.bririlix.app.englishconversation.activity.network;

import com.bririlix.app.englishconversation.activity.data.model.Song;

class SongArrayTypeToken extends com.google.gson.reflect.TypeToken<Song[]> {

    final SongsLoader loader;
    SongArrayTypeToken(SongsLoader loader) {
        this.loader = loader;
    }

}
