/*
 * Connects the player fragment to the bound music service. When the binder arrives, it stores the
 * service on the fragment and sets playerReady. It then either leaves the current playback alone
 * or loads the fragment's songs and position into the service. On disconnection it only clears
 * playerReady; musicService keeps its last value.
 */
package com.bririlix.app.englishconversation.activity.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.bririlix.app.englishconversation.media.MusicBinder;

class PlaybackServiceConnection implements ServiceConnection {
    final PlaySongFragment playSongFragment;

    PlaybackServiceConnection(PlaySongFragment playSongFragment) {
        this.playSongFragment = playSongFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only when the bound service returns a MusicBinder; any other binder type
        // throws ClassCastException here.
        MusicBinder binder = (MusicBinder) service;
        //get service
        playSongFragment.musicService = binder.getService();
        playSongFragment.playerReady = true;
        Log.d("PlaySongFragment", "connected");

        // There are three outcomes. Same list and same song: nothing is changed, so whatever is
        // playing continues. Same list, other song: only the index moves. New list: the list is
        // replaced first, then the index is set. Playback starts only if the fragment's
        // serviceBound flag is already true when this callback runs.
        if (playSongFragment.musicService.isSamePlaylist(playSongFragment.songs)) {
            Log.d("PlaySongFragment", "isSameList");
            //test song
            if (playSongFragment.musicService.isCurrentSong(playSongFragment.currentSong)) {
                Log.d("PlaySongFragment", "isSameSong");
            } else {
                playSongFragment.musicService.setCurrentIndex(playSongFragment.position);
                //start playback
                if (playSongFragment.serviceBound) {
                    playSongFragment.musicService.playCurrentSong();
                }
            }
        } else {
            // set list set song position and play
            playSongFragment.musicService.setPlaylist(playSongFragment.songs);
            playSongFragment.musicService.setCurrentIndex(playSongFragment.position);
            //start playback
            if (playSongFragment.serviceBound) {
                playSongFragment.musicService.playCurrentSong();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        playSongFragment.playerReady = false;
    }
}
