package com.bririlix.app.englishconversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bririlix.app.englishconversation.R;

/**
 * Splash screen that pings a URL and opens MainActivity once the rest of the splash time has
 * passed.
 */
public class SplashActivity extends AppCompatActivity {
    String tag = getClass().getSimpleName();
    /**
     * Shared by every part of the process and written only by SplashPingTask. It stays false
     * unless a ping has run and failed.
     */
    public static boolean isBanned = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The 1000 ms limit applies to the connect step and to the read step separately.
        pingServer("https://share.america.gov",1000);
    }
    public void pingServer(String url, int timeout)  {
        SplashPingTask task = new SplashPingTask(this,url,timeout);
        task.execute();
    }
    /*
    * Waits for the rest of the splash time, then opens the main screen.
    * */
    final void waitAndOpenMain(int sleeptime)
    {
        // This runs from SplashPingTask.onPostExecute on the UI thread, so the wait is a delayed
        // post, which leaves the UI thread free.
        Log.i(tag, "IsBanned :" + String.valueOf(isBanned));
        new Handler().postDelayed(new OpenMainRunnable(this), sleeptime);
    }
    /**
     * Finishing on pause keeps the splash screen out of the back stack once MainActivity covers
     * it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        finish();
    }
}
