/*
 * Turns each incoming GCM message into a system notification. onMessageReceived takes the
 * "message" string from the data bundle and passes it to showNotification. That method parses the
 * string as JSON with "title" and "content" fields and builds a notification that opens
 * MainActivity with a TYPE extra of 1000. Any exception from parsing or posting is caught and
 * printed, so a bad payload produces no notification.
 */
package com.bririlix.app.englishconversation.appconfig.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {


    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            String msg = data.getString("message");
            showNotification(msg);
        } catch (Exception e) {
            // A message whose JSON lacks "title" or "content" makes getString throw JSONException,
            // which ends up here.
            e.printStackTrace();
        }
    }

    /**
     * Shows a notification built from the JSON payload of a GCM message.
     *
     * @param message The GCM message
     */
    private void showNotification(String message) throws JSONException {
        final Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes a MainActivity already in the task come to the top,
        // closing the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Prepare intent which is triggered if the
        // notification is selected

        JSONObject msgObj = new JSONObject(message);
        String title = msgObj.getString("title");
        String content = msgObj.getString("content");
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1000);
        intent.putExtras(bundle);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // Build notification
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noti = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is always 0, so each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, noti.build());
    }
}
