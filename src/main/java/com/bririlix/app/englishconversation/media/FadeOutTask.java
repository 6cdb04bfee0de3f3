/*
 * Timer step for MusicService.fadeOut. Each run lowers the volume by one unit. At zero it marks
 * the state PAUSE, pauses the player if it is playing, and stops its own timer.
 */
package com.bririlix.app.englishconversation.media;

import java.util.Timer;
import java.util.TimerTask;

class FadeOutTask extends TimerTask {
    final MusicService service;
    final Timer timer;

    FadeOutTask(MusicService service, Timer timer) {
        this.service = service;
        this.timer = timer;
    }

    @Override
    public void run() {
        service.adjustVolume(-1);
        if (service.volume == 0) {
            if (service.mediaPlayer.isPlaying()) {
                service.playerState = PlayerState.PAUSE;
                service.mediaPlayer.pause();
            }

            timer.cancel();
            timer.purge();
        }
    }
}
