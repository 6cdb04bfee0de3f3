/*
 * Times an HTTP request to a given URL off the UI thread, records the outcome in
 * SplashActivity.isBanned, then tells the activity how much longer to keep the splash up. pingUrl
 * runs in the background and returns the elapsed milliseconds. finishWithDelay runs on the UI
 * thread and turns that duration into the remaining wait.
 */
package com.bririlix.app.englishconversation.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.bririlix.app.englishconversation.utils.DisplayUtils;

import java.net.HttpURLConnection;
import java.net.URL;

class SplashPingTask extends AsyncTask<Void, Void, Integer> {
    final SplashActivity activity;
    final String url;
    final int timeoutMs;

    SplashPingTask(SplashActivity activity, String url, int timeoutMs) {
        this.activity = activity;
        this.url = url;
        this.timeoutMs = timeoutMs;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return pingUrl(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishWithDelay(result);
    }

    /**
     * Pads the splash to 2000 ms in total. A 350 ms ping waits 1650 ms, a 3000 ms ping is clamped
     * to 2000 and waits 0, and a null or negative result also waits 0.
     */
    protected void finishWithDelay(Integer durationMs) {
        Log.i(this.activity.tag, "exe :" + durationMs);
        int sleepTimeMs = 2000;
        if (durationMs == null || durationMs < 0) {
            durationMs = sleepTimeMs;
        } else if (durationMs > sleepTimeMs) {
            durationMs = sleepTimeMs;
        }
        this.activity.waitAndOpenMain(sleepTimeMs - durationMs);
    }

    // Returns the elapsed time in milliseconds; a failed or non-200 request marks the app as banned.
    protected Integer pingUrl(Void... params) {
        // nanoTime gives a monotonic start point; the difference is divided by 1,000,000 to get
        // milliseconds.
        long startTime = System.nanoTime();
        // With no network the request is skipped, a near-zero duration is returned, and isBanned
        // keeps its current value.
        if (!DisplayUtils.isNetworkAvailable(this.activity)) {
            return Integer.valueOf((int) ((System.nanoTime() - startTime) / 1000000L));
        }
        try {
            HttpURLConnection urlc = (HttpURLConnection) new URL(this.url).openConnection();
            urlc.setRequestProperty("Connection", "close");
            // The same limit bounds both the connect phase and the read phase.
            urlc.setConnectTimeout(this.timeoutMs);
            urlc.setReadTimeout(this.timeoutMs);
            urlc.connect();
            // Any status other than 200, for example 404 or 500, sets the flag.
            if (urlc.getResponseCode() == 200) {
                SplashActivity.isBanned = false;
            } else {
                SplashActivity.isBanned = true;
            }
            urlc.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            SplashActivity.isBanned = true;
        }
        Log.i(this.activity.tag, "Do in background finished");
        return Integer.valueOf((int) ((System.nanoTime() - startTime) / 1000000L));
    }
}
