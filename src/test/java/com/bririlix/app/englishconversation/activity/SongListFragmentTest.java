/*
 * Drives the lesson list of the home screen's first year page in three cases: a fresh load with an
 * ad row inserted and its lessons cached, a start from cached lessons followed by pull-to-refresh,
 * and a year whose load ends in the error box, whose retry reuses the first request queue. setUp
 * clears the app's singletons and request queues so each test builds them against its own
 * application.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.YearRangeManager;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.AppConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's lesson list: category 10 of the drawer, one page a year. */
@RunWith(RobolectricTestRunner.class)
public class SongListFragmentTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.label)).getText().toString();
    }

    /**
     * Counts the live NetworkDispatcher threads in the whole JVM; equal counts before and after a
     * retry mean no new request queue was started.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void lessonsComeFromTheServerWithTheNativeAdRowAndAreCached() throws Exception {
        // The remote config is fetched and must report success before the activity starts and the
        // list loads.
        assertTrue(AppConfigManager.getInstance(app).fetchRemoteConfig());
        MainActivity activity = startMain();
        final SongListFragment list = lessonList(activity);
        // Seven adapter items are six lessons plus one ad row; the titles below put the ad at
        // position 1, between lessons 0 and 2.
        waitFor("the lessons", () -> list.adapter != null && list.adapter.getItemCount() == 7);

        assertEquals("At the airport", title(list.recyclerView, 0));
        assertEquals("Asking for directions", title(list.recyclerView, 2));
        View ad = row(list.recyclerView, 1);
        assertEquals("Radio FM Online", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        // The cache for category 10, year 2015 holds only the six lessons and not the ad row.
        Song[] cached = AppSettings.getInstance().getCachedSongs(10, 2015, app);
        assertEquals(6, cached.length);

        ad.findViewById(R.id.btn_open).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.example.app.radiofm"));

        // Installed, but with no launcher activity: the store page opens as well.
        PackageInfo radio = new PackageInfo();
        radio.packageName = "com.example.app.radiofm";
        shadowOf(app.getPackageManager()).installPackage(radio);
        ad.findViewById(R.id.btn_open).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("id=com.example.app.radiofm"));
    }

    @Test
    public void cachedLessonsShowAtOnceAndPullToRefreshReplacesThem() throws Exception {
        Song[] cached = new Song[30];
        for (int i = 0; i < cached.length; i++)
            cached[i] = song("Cached " + i, "cached" + i);
        // Thirty lessons are cached for category 10, year 2015 before the activity starts, so the
        // first row shows without waiting for the network, and thirty rows make the list long
        // enough to scroll.
        AppSettings.getInstance().cacheSongs(10, 2015, cached, app);
        MainActivity activity = startMain();
        final SongListFragment list = lessonList(activity);
        idle();
        assertEquals("Cached 0", title(list.recyclerView, 0));

        // The pull starts only with the list at its top, though the list is not the layout's child.
        row(list.recyclerView, 25);
        assertTrue(list.swipeRefreshLayout.canChildScrollUp());
        row(list.recyclerView, 0);
        assertFalse(list.swipeRefreshLayout.canChildScrollUp());

        // The refreshing flag is set by hand, as a swipe would set it, so the test can check that
        // the finished load turns it off.
        list.swipeRefreshLayout.setRefreshing(true);
        list.onRefresh();
        // The refresh is done when the list holds the server's six lessons instead of the thirty
        // cached ones, and the cache is replaced as well.
        waitFor("the refreshed lessons", () -> list.songs.length == 6);
        assertFalse(list.swipeRefreshLayout.isRefreshing());
        assertTrue(ShadowToast.showedToast("Updated!"));
        assertEquals("At the airport", AppSettings.getInstance().getCachedSongs(10, 2015, app)[0].getName());
    }

    @Test
    public void aYearWithoutLessonsShowsTheErrorBoxWhoseButtonRetries() throws Exception {
        // The year setting lists only 2013 for category 10, and YearRangeManager is built from it
        // before the activity starts, so the list asks for that year.
        AppSettings.getInstance().setYearSetting(app, "[{\"id\":10,\"year\":\"2013\"}]");
        YearRangeManager.getInstance(app);
        MainActivity activity = startMain();
        final SongListFragment list = lessonList(activity);
        final View errorBox = list.getView().findViewById(R.id.box_error_load_data);
        waitFor("the error box", () -> errorBox.getVisibility() == View.VISIBLE);
        // The first failure shows only the error box and no toast; the toast appears only after
        // the retry.
        assertFalse(ShadowToast.showedToast("Fail to load from server!"));
        long dispatchers = volleyThreads();

        errorBox.findViewById(R.id.btn_refresh).performClick();
        waitFor("the retry's answer", () -> ShadowToast.showedToast("Fail to load from server!"));
        assertEquals(View.VISIBLE, errorBox.getVisibility());
        // The retry went through the first load's request queue: no new threads.
        assertEquals(dispatchers, volleyThreads());
    }
}
