/*
 * Exercises MainActivity end to end under Robolectric against StandInServer: drawer navigation,
 * lesson tabs built from the remote config, the draggable dictionary button, back handling,
 * start-up side effects, ads on a connectivity change, reopening the player from a notification
 * intent, the feedback email and backup audio links. setUp starts the server and resets singletons
 * before every test, so each test builds its own activity from fresh state. The shown helper idles
 * the main looper before it reads the fragment in R.id.container, because transactions committed
 * by clicks take effect only after the looper runs.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.player.PlaySongFragment;
import com.bririlix.app.englishconversation.activity.quiz.QuizFragment;
import com.bririlix.app.englishconversation.appconfig.AppConfigManager;
import com.bririlix.app.englishconversation.appconfig.notify.RegistrationIntentService;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The dictionary test saves this choice through SettingsStore. A link under its url that ends
     * in receipt is then looked up as that word.
     */
    static final String EN_EN = "{\"name\":\"English - English Dictionary\",\"url\":\"https://dict.example/dict/en_en/\"}";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ScreenTestSupport.resetSingletons();
    }

    /** Runs the main looper (and its clock) until done holds, for up to ten seconds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // The deadline is real wall time. Each round moves the looper clock on by 50 ms and sleeps
        // 20 ms so other threads can progress, and the assertion fails once ten real seconds pass
        // with done still false. done is checked before the first idle, so a condition that
        // already holds costs nothing.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity main = start();
        // Each pair is a drawer item id and the param1 value the opened SubCategoryFragment must
        // carry; the all-lessons entry maps to 0.
        int[][] categories = {{R.id.nav_item_one, 1}, {R.id.nav_item_ten, 10}, {R.id.nav_item_all, 0}};
        for (int[] entry : categories) {
            main.findViewById(entry[0]).performClick();
            Fragment fragment = shown(main);
            assertEquals(SubCategoryFragment.class, fragment.getClass());
            assertEquals(entry[1], fragment.getArguments().getInt("param1"));
        }
        // Playlist must open with TYPE 0 and Downloaded with TYPE 1, and both use the same
        // PlaylistFragment class.
        int[][] playlists = {{R.id.nav_playlist, 0}, {R.id.nav_downloaded, 1}};
        for (int[] entry : playlists) {
            main.findViewById(entry[0]).performClick();
            Fragment fragment = shown(main);
            assertEquals(PlaylistFragment.class, fragment.getClass());
            assertEquals(entry[1], fragment.getArguments().getInt("TYPE"));
        }
        main.findViewById(R.id.nav_settings).performClick();
        assertEquals(SettingsFragment.class, shown(main).getClass());
        main.findViewById(R.id.nav_quiz).performClick();
        assertEquals(QuizFragment.class, shown(main).getClass());
    }

    @Test
    public void allLessonsShowTheConfigsYearTabsAndTheirDownloadsSurviveARefresh() throws Exception {
        // The config is fetched synchronously first, so the tabs built below come from it; the
        // test expects exactly three tabs, with 2016 first and 2014 last.
        assertTrue(AppConfigManager.getInstance(RuntimeEnvironment.getApplication()).fetchRemoteConfig());
        // mountStorage returns the folder where lesson files are created below; it is mounted
        // before the activity starts.
        java.io.File folder = ScreenTestSupport.mountStorage();
        MainActivity main = start();
        // The first screen shown is the category whose param2 is the nav_category_ten title.
        assertEquals(main.getString(R.string.nav_category_ten), ((SubCategoryFragment) shown(main)).getArguments().getString("param2"));
        main.findViewById(R.id.nav_item_all).performClick();
        final Fragment category = shown(main);
        TabLayout tabs = (TabLayout) category.getView().findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("2016", tabs.getTabAt(0).getText().toString());
        assertEquals("2014", tabs.getTabAt(2).getText().toString());

        final SongListFragment list = ScreenTestSupport.lessonList(main);
        // The lessons load asynchronously, so the list is polled until songs is filled; the year
        // checked next matches the first tab.
        idleUntil(() -> list.songs != null && list.songs.length > 0);
        assertEquals(2016, list.year);
        Song lesson = list.songs[0];
        assertEquals("Weekend plans", lesson.getName());

        // Its files as the download leaves them; Downloaded's Refresh finds it in the cache again.
        new java.io.File(folder, "weekend.html").createNewFile();
        new java.io.File(folder, "weekend.wav").createNewFile();
        // The lesson is recorded in DownloadManager, and both of its files exist in the folder, so
        // the refresh below keeps it.
        DownloadManager.getInstance(main).addSong(lesson);
        final PlaylistFragment downloaded = (PlaylistFragment) ScreenTestSupport.open(main, 9994);
        ((android.support.v7.widget.Toolbar) downloaded.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_refresh, 0);
        // Refresh shows a dialog, and its closing is how the test knows the refresh has finished.
        final Dialog updating = ShadowDialog.getLatestDialog();
        idleUntil(() -> !updating.isShowing());
        assertEquals(1, downloaded.adapter.getItemCount());
        assertEquals("Weekend plans", DownloadManager.getInstance(main).getSongs()[0].getName());
    }

    @Test
    public void floatingButtonOpensDictionaryThatLooksUpWords() {
        MainActivity main = start();
        new SettingsStore(main).setDictTranslate(EN_EN);
        View button = main.findViewById(R.id.img_cart);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, act as a tap rather than a drag, so the
        // dictionary dialog opens.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 60, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 60, 0));

        Dialog dictionary = ShadowDialog.getLatestDialog();
        assertTrue(dictionary.isShowing());
        EditText input = (EditText) dictionary.findViewById(R.id.edt_dict_search);
        assertEquals("", input.getText().toString());

        input.setText(" coffee ");
        // Done trims the query to coffee and loads its entry into the WebView as data with a base
        // URL, which the shadow records.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("coffee", input.getText().toString());
        WebView webView = (WebView) dictionary.findViewById(R.id.web_dict);
        String entry = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(entry, entry.contains("a hot drink made from roasted beans"));

        // A related word's link is looked up in place instead of being followed.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://dict.example/dict/en_en/receipt"));
        // A true return means the WebView did not follow the link. The word after the dictionary
        // url became the new query, and its entry replaced the old one.
        assertEquals("receipt", input.getText().toString());
        entry = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(entry, entry.contains("a paper that shows what you paid"));
    }

    @Test
    public void backClosesThePlayerAtOnceThenTwiceExitsButNotAfterTheWarningLapses() {
        MainActivity main = start();
        Fragment list = shown(main);
        Song[] songs = {ScreenTestSupport.song("Greetings at work", "greetings")};
        ScreenTestSupport.servePlayer(songs);
        // onSongSelected opens the player. The last toolbar child is clicked as its close button,
        // which returns straight to the earlier list with no toast shown.
        main.onSongSelected(songs, 0);
        android.support.v7.widget.Toolbar toolbar = shown(main).getView().findViewById(R.id.toolbar);
        ((android.widget.ImageButton) toolbar.getChildAt(toolbar.getChildCount() - 1)).performClick();
        assertEquals(list, shown(main));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The first back only warns with a toast. Three seconds of looper clock let that warning
        // lapse, so the next back warns again instead of exiting, and only a second back right
        // after it finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startUpRunsConfigReminderPushAnalyticsAndUpdateOffer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A package with this name is installed so the start-up path that starts
        // RegistrationIntentService runs, which the next assertion checks.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);

        MainActivity main = start();
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        boolean openApp = false;
        // sentHits gives each analytics hit as a map of parameters, where &ea is the event action;
        // any single hit with OpenApp is enough.
        for (Map<String, String> hit : ((MyApp) main.getApplication()).getTracker().sentHits()) {
            openApp |= "OpenApp".equals(hit.get("&ea"));
        }
        assertTrue(openApp);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 345600000 ms is four days, the repeat interval of the alarm scheduled at start.
        assertEquals(345600000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        // The stand-in's config (update_version 2) arrives in the background and is saved, so the
        // next start offers the update.
        final AppConfigManager configManager = AppConfigManager.getInstance(context);
        // The test polls rather than idling once, because the fetch completes on another thread.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return configManager.getConfig().getUpdateSetting().update_version == 2;
            }
        });
        // A second activity is built so that its start-up check reads the saved config; the update
        // dialog it shows is the latest dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("New update available", shadowOf((android.app.AlertDialog) update).getTitle().toString());
    }

    @Test
    public void quizOnScreenAsksBeforeLeaving() {
        MainActivity main = start();
        main.findViewById(R.id.nav_quiz).performClick();
        shown(main);
        // With the quiz on screen, back asks for confirmation instead of finishing; only the
        // positive button, after the looper runs, finishes the activity.
        main.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit the game?", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isFinishing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void facebookCategoryLoadsFacebookBannerAndNetworkChangeShowsAds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The config JSON is written into the app's config preferences before start, so
        // MainActivity reads adsCat fb on creation and creates facebookBannerAd.
        context.getSharedPreferences("APPCONFIG_PREFSNAME", Context.MODE_PRIVATE).edit()
                .putString("json2", "{\"ads_setting\":{\"adsCat\":\"fb\",\"bannerId\":\"A\",\"bannerIdFb\":\"F\"},"
                        + "\"reminder_setting\":{},\"update_setting\":{}}").commit();
        MainActivity main = start();
        assertNotNull(main.facebookBannerAd);

        // The container is hidden first, so the connectivity broadcast is the only thing that can
        // make it visible again.
        main.adsContainer.setVisibility(View.GONE);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.adsContainer.getVisibility());
    }

    @Test
    public void notificationReopensPlayerAtItsSong() {
        Song[] songs = {ScreenTestSupport.song("Greetings at work", "greetings"), ScreenTestSupport.song("Ordering coffee", "coffee")};
        ScreenTestSupport.servePlayer(songs);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The intent carries all songs as JSON plus the index to open. Index 1 must reach the
        // second song, Ordering coffee, both in the player's ARG_POSITION_JSON argument and in the
        // PlaySong analytics hit.
        intent.putExtra("NOT_INTENT_LISTSONG", Song.toJsonString(songs));
        intent.putExtra("NOT_INTENT_INDEX", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment player = shown(main);
        assertEquals(PlaySongFragment.class, player.getClass());
        assertEquals(1, player.getArguments().getInt("ARG_POSITION_JSON"));
        boolean played = false;
        for (Map<String, String> hit : ((MyApp) main.getApplication()).getTracker().sentHits()) {
            played |= "PlaySong".equals(hit.get("&ec")) && "Ordering coffee".equals(hit.get("&ea"));
        }
        assertTrue(played);
    }

    @Test
    public void feedbackEntryStartsAnEmail() {
        MainActivity main = start();
        main.findViewById(R.id.nav_feedback).performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        // Activities started earlier are cleared, so the next started activity read below is the
        // one the positive button launches.
        shadowOf(main).clearNextStartedActivities();
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@example.com", email.getDataString());
    }

    @Test
    public void floatingButtonIsDraggedOnlyWithinTheScreen() {
        MainActivity main = start();
        View button = main.findViewById(R.id.img_cart);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        long now = SystemClock.uptimeMillis();
        // The touch starts 10 px inside the button's margins, and the move ends 100 px right and
        // 50 px down of that point, so the margins shift by exactly 100 and 50.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + 10, top + 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, left + 110, top + 60, 0));
        assertEquals(left + 100, params.leftMargin);
        assertEquals(top + 50, params.topMargin);

        // This move is ignored: x 5 would put the left margin at -5 (left+100 plus 5 minus
        // left+110), and y 100000 is far below the screen. Both margins keep the previous move's
        // values, and no dialog is showing because the gesture was a drag.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 5, 100000, 0));
        assertEquals(left + 100, params.leftMargin);
        assertEquals(top + 50, params.topMargin);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedSplashPingSwitchesSongsToBackupLinks() throws Exception {
        // Waiting until the splash screen has started its next activity means its own ping is done
        // before the test's pings run.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        Song song = Song.getSongFromJson("{\"audio_link\":\"https://media.example/a.wav\",\"audio_link_backup\":\"https://backup.example/a.wav\"}");
        assertEquals("https://media.example/a.wav", song.getAudio_link());

        // pingUrl runs synchronously here. A failed ping makes getAudio_link of an already parsed
        // song return its backup link, and a later successful ping switches it back, so the choice
        // of link is shared state rather than kept in the song.
        new SplashPingTask(splash, "https://unreachable.example", 1000).pingUrl();
        assertEquals("https://backup.example/a.wav", song.getAudio_link());

        new SplashPingTask(splash, "https://share.america.gov", 1000).pingUrl();
        assertEquals("https://media.example/a.wav", song.getAudio_link());
    }
}
