/*
 * Downloads a song's HTML page and audio file to external storage in the background and shows
 * progress in a notification with a Cancel button. onHandleIntent reads both URLs, the title and
 * the target folder from the intent extras. It returns early if storage isn't mounted or
 * SongFileStorage already has both files. Otherwise it fetches each non-empty URL into a "_tmp"
 * file and renames that file once it is complete. Cancelling goes through the static
 * cancelRequested flag shared with DataBroadcastReceiver. After every link succeeds, the Song
 * extra is added to DownloadManager and a success notification replaces the progress one.
 */
package com.bririlix.app.englishconversation.downloader;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
    // Set by DataBroadcastReceiver to stop a running download.
    public static boolean cancelRequested = false;

    private SongFileStorage songStore;
    public DownloadService() {
        super("DownloadService");
        songStore = SongFileStorage.getInstance();
    }
    /**
     * Counter behind nextNotificationId; it lives in the instance, so a new service instance
     * starts again at 1000.
     */
    int notificationId = 1000;
    @Override
    protected void onHandleIntent(Intent intent) {

        if (!isExternalStorageAvailable()) {
            Log.d("DownloadService", "External storage is not available.");
            return;
        }

        // Index 0 is the HTML link and index 1 the audio link; the progress bar gives each one
        // half of its 200 units.
        String[] links = new String[]{intent.getStringExtra("HTML_URL"), intent.getStringExtra("AUDIO_URL")};
        String title = intent.getStringExtra("TITLE");
        String filepath = intent.getStringExtra("filepath");

        // Checked before any notification is built, so an already downloaded song produces no
        // notification at all.
        if (songStore.filesExist(links[0], links[1])) {
            Log.d("DownloadService", "Song is already downloaded.");
            return;
        }
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);

        nb.setContentTitle("Downloading")
                .setContentText(title)
                .setSmallIcon(R.mipmap.app_icon);
        nb.setAutoCancel(true);
        nb.setContentIntent(PendingIntent.getService(this, 0, new Intent(), 0));
        Intent broadcastIntent = new Intent(this, DataBroadcastReceiver.class);
        broadcastIntent.setAction("com.bririlix.app.englishconversation.ACTION_CANCEL");
        nb.addAction(R.drawable.ic_action_stop, "Cancel",
                PendingIntent.getBroadcast(this, 0, broadcastIntent, 0));
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);

        // This local shadows the field; every later notify and cancel in this call uses this id.
        int notificationId = nextNotificationId();
        nb.setProgress(100, 0, false);
        nm.notify(notificationId, nb.build());
        // Cleared only after the progress notification is posted, so a cancel left over from an
        // earlier download doesn't stop this one.
        cancelRequested = false;
        //download file
        for (int i = 0; i < links.length; i++) {
            // A null or empty link is skipped, so a song with only an audio URL still downloads
            // and is still recorded as downloaded.
            if(links[i]==null || links[i].length()==0)continue;
            String[] data = links[i].split("/");
            String filename = data[data.length - 1];
            String path = Environment.getExternalStorageDirectory() + File.separator + filepath;
            new File(path).mkdirs();
            Log.d("DownloadService", "Url=" + links[i]);
            Log.d("DownloadService", "FileName=" + path + File.separator + filename);
            // Writing under a temporary name means a partial download never carries the final
            // name; only a complete copy is renamed at the end.
            File file = new File(path, filename + "_tmp");

            if (file.exists()) {
                file.delete();
            }

            InputStream input = null;
            OutputStream output = null;

            try {
                // Link i starts at i*100 of 200, so the audio link opens the bar at the halfway
                // mark.
                nb.setProgress(200, i * 100, false);
                nm.notify(notificationId, nb.build());
                URL url = new URL(links[i]);
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(15000);
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();
                // A zero length is raised to 1 so the percentage maths below never divides by
                // zero.
                if (fileLength == 0) fileLength = 1;
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(file);
                long total = 0;
                byte buffer[] = new byte[1024];
                int count;
                long lastNotify = 0;
                while ((count = input.read(buffer)) != -1) {
                    // allow canceling from the notification action
                    if (cancelRequested) {
                        Log.d("DownloadService", "Force Stop");
                        nm.cancel(notificationId);
                        // Returning here skips the rename and the DownloadManager update; the
                        // leftover _tmp file is deleted on the next attempt before writing.
                        return;
                    }
                    total += count;
                    // publishing the progress....
                    if ((total - lastNotify) * 100 / fileLength > 2) {
                        // Updates are throttled to steps of more than 2%. For a 1,000,000-byte
                        // file, 30,000 new bytes give 3 and trigger an update, while 20,000 give 2
                        // and don't.
                        lastNotify = total;
                        // Example: halfway through the audio link (i=1), progress is 100 + 50 =
                        // 150 of 200.
                        nb.setProgress(200, i * 100 + (int) (total * 100 / fileLength), false);
                        nm.notify(notificationId, nb.build());
                    }
                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                Log.d("DownloadService", "rename data!");
                // The file is renamed only after both streams are closed.
                file.renameTo(new File(path, filename));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure on either link switches the title to "Download Fail!", removes the
                // bar and returns, so the song isn't added to the downloaded list.
                nb.setContentTitle("Download Fail!").setProgress(0, 0, false);
                nm.notify(notificationId, nb.build());
                return;
            } finally {
                // A cancel or a failure returns before the closes above; closing again is harmless.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //add song to downloaded list
        Song song = (Song) intent.getExtras().getSerializable("SONG_DOWNLOAD");
        // Reached only when no link failed and no cancel came in; the Song comes from the
        // serializable "SONG_DOWNLOAD" extra.
        DownloadManager.getInstance(this).addSong(song);

        // A fresh builder drops the progress bar and the Cancel button; posting it under the same
        // id replaces the progress notification.
        nb = new NotificationCompat.Builder(this);
        nb.setContentTitle("Download Success!")
                .setContentText(title)
                .setSmallIcon(R.mipmap.app_icon);
        nb.setAutoCancel(true);
        nb.setContentIntent(PendingIntent.getService(this, 0, new Intent(), 0));
        nm.notify(notificationId, nb.build());
    }

    public static boolean isExternalStorageAvailable() {
        // This is true only for MEDIA_MOUNTED, so storage that is mounted read-only counts as
        // unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    int nextNotificationId() {
        // Ids run upward from 1000. A counter of 100000 still returns 100000, but 100001 wraps and
        // returns 1000, leaving the counter at 1001.
        if (notificationId > 100000) {
            notificationId = 1000;
        }

        return notificationId++;
    }
}
