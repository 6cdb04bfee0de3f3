package com.bririlix.app.englishconversation.media;

import android.os.Binder;

/**
 * Returned by MusicService.onBind so that a bound client in this process reaches the service.
 */
public class MusicBinder extends Binder {
    private final MusicService service;

    MusicBinder(MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return service;
    }
}
