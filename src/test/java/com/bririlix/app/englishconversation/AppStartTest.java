/*
 * Drives a cold start under Robolectric. The splash screen is stepped in short looper slices until
 * it launches its next activity, and that intent is used to build MainActivity. The text of every
 * visible view is then gathered and printed, so the home screen can be checked for its title and a
 * lesson name. StandInServer and the app's singletons are set up once for the class, before the
 * test runs.
 */
package com.bririlix.app.englishconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.activity.ScreenTestSupport;
import com.bririlix.app.englishconversation.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the app as a user would: SplashActivity pings, then opens MainActivity, whose screen is
 * printed (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once, before the single test, so the server is already listening when
        // SplashActivity pings from its setup() call.
        StandInServer.start();
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void splashOpensMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // There are at most 100 rounds of a 50 ms real sleep plus a 100 ms looper idle, so about
        // 15 s of real time at most; the loop stops as soon as the splash screen has started an
        // activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            long start = System.nanoTime();
            // Each call moves the looper clock on by 100 ms, so delayed splash steps come due
            // without waiting that long for real.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The rest of the splash time passes on the clock; the UI thread never sleeps it.
            assertTrue(System.nanoTime() - start < 1000000000L);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("SplashActivity opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // Until the user has opened it once, the drawer starts open.
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertTrue(drawerLayout.isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
        List<String> shown = new ArrayList<>();
        // Sixty 50 ms real sleeps, about 3 s, each followed by a looper idle, give work posted
        // from other threads time to reach the main looper before the views are read.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        collectTexts(main.getWindow().getDecorView(), shown);
        System.out.println("Main screen shows: " + shown);
        // The home screen, "English Conversation", has its lessons from the stand-in server.
        assertTrue(shown.toString(), shown.contains("English Conversation") && shown.contains("At the airport"));
    }

    /**
     * This is a depth-first walk that adds texts in view-tree order. A view that is not VISIBLE is
     * skipped along with its whole subtree, so hidden screens add nothing, and TextViews with
     * empty text are skipped too.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
