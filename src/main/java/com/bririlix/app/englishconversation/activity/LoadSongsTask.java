/*
 * Fills a SongListFragment once its views exist. It reads the cached songs for the fragment's
 * category and year and attaches a new adapter. It then shows the cache, or starts a network load
 * when the cache is empty.
 */
package com.bririlix.app.englishconversation.activity;

import com.bririlix.app.englishconversation.activity.adapter.SongAdapter;
import com.bririlix.app.englishconversation.activity.data.AppSettings;

class LoadSongsTask implements Runnable {
    final SongListFragment owner;

    LoadSongsTask(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.songs = AppSettings.getInstance().getCachedSongs(owner.categoryId,owner.year, owner.getActivity());
            owner.adapter = new SongAdapter(owner.getActivity());
            owner.recyclerView.setAdapter(owner.adapter);
            if (owner.songs == null || owner.songs.length == 0) {
                // false keeps this automatic load quiet; the refresh paths pass true so they get
                // result toasts.
                owner.loadSongs(false);
            } else {
                owner.showSongs();
            }
            owner.adapter.setSelectionListener(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
