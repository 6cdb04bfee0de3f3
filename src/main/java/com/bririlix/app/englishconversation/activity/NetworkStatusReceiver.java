/*
 * Broadcast receiver that logs the STATUS integer of each intent it gets and shows the activity's
 * ads container when that value is 0.
 */
package com.bririlix.app.englishconversation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bririlix.app.englishconversation.utils.AppLog;

class NetworkStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NetworkStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing STATUS extra also reads as 0, so such broadcasts show the container too.
        int status = intent.getIntExtra("STATUS", 0);
        AppLog.info("Status network receiver", String.valueOf(status));
        //show ads container
        if (status == 0) {
            activity.adsContainer.setVisibility(View.VISIBLE);
        }
    }
}
