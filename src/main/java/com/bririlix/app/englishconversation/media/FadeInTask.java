/*
 * Timer step for MusicService.fadeIn. Each run raises the service volume by one unit, and the task
 * cancels its own timer once the volume reaches 100.
 */
package com.bririlix.app.englishconversation.media;

import java.util.Timer;
import java.util.TimerTask;

class FadeInTask extends TimerTask {
    final MusicService service;
    final Timer timer;

    FadeInTask(MusicService service, Timer timer) {
        this.service = service;
        this.timer = timer;
    }


    @Override
    public void run() {
        service.adjustVolume(1);
        if (service.volume == 100) {
            timer.cancel();
            timer.purge();
        }
    }
}
