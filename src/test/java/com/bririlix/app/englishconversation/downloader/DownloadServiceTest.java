/*
 * Runs DownloadService once for a lesson whose transcript link can be fetched and whose audio link
 * cannot, then checks the outcome. The transcript is saved into the folder from mountStorage, the
 * audio is not, the song is not kept by DownloadManager, and a failure notification is posted.
 * Firing that notification's Cancel action must then set the service's static cancelRequested
 * flag.
 */
package com.bririlix.app.englishconversation.downloader;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.idle;
import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.mountStorage;
import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.resetSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * The storage folder from mountStorage, where the downloaded files are expected to land.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
        folder = mountStorage();
    }

    @Test
    public void aMissingFileFailsTheDownloadAndItsNotificationCancelReachesTheReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Song song = Song.getSongFromJson("{\"name\":\"Lost\",\"url\":\"https://media.example/lesson/lost\","
                + "\"html_link\":\"https://media.example/transcript/hotel.html\",\"audio_link\":\"https://media.example/audio/lost.wav\"}");
        Intent intent = new Intent(app, DownloadService.class);
        Bundle extras = new Bundle();
        // The song travels as a Serializable under SONG_DOWNLOAD, while its URLs and title are
        // also passed as separate extras.
        extras.putSerializable("SONG_DOWNLOAD", song);
        intent.putExtras(extras);
        intent.putExtra("filepath", "Conversation");
        intent.putExtra("HTML_URL", song.getHtml_link());
        intent.putExtra("AUDIO_URL", song.getAudio_link());
        intent.putExtra("TITLE", song.getName());
        // handleIntent runs the whole download synchronously, so the assertions below see its
        // final state.
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();

        assertTrue(new File(folder, "hotel.html").isFile());
        assertFalse(new File(folder, "lost.wav").exists());
        // Although the transcript was saved, a failed audio download keeps the song out of
        // DownloadManager.
        assertFalse(DownloadManager.getInstance(app).containsSong(song));
        Notification failed = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Download Fail!", failed.extras.getString(Notification.EXTRA_TITLE));

        assertEquals("Cancel", failed.actions[0].title.toString());
        // Checking false first shows that the later true comes from the Cancel action alone.
        assertFalse(DownloadService.cancelRequested);
        failed.actions[0].actionIntent.send();
        // Idling lets the broadcast sent by the action's PendingIntent reach its receiver.
        idle();
        assertTrue(DownloadService.cancelRequested);
    }
}
