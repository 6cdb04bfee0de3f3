/*
 * Pauses the owning MusicService when the phone starts ringing and passes every call state on to
 * the base class. MusicService registers it while loading or playing and removes it in stop and
 * onDestroy.
 */
package com.bririlix.app.englishconversation.media;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final MusicService service;

    CallStateListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // called when someone is ringing to this phone
                try {
                    // pause() itself does nothing unless the service is PLAYING; exceptions are
                    // printed so they never escape the telephony callback.
                    service.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        super.onCallStateChanged(state, incomingNumber);
    }

}
