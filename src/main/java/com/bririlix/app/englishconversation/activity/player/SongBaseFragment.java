/*
 * Base class for the player's song tabs: a caller hands in a song with setSong, then calls refresh
 * to show it.
 */
package com.bririlix.app.englishconversation.activity.player;

import com.bririlix.app.englishconversation.activity.data.model.Song;

public abstract class SongBaseFragment extends android.support.v4.app.Fragment {


    public  abstract void setSong(Song song);

    public  abstract void refresh();
}
