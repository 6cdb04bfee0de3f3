/*
 * Chooses which native home ad to show by rotating through the configured list by id and skipping
 * entries whose package is already installed on the device. The id of each ad returned is saved in
 * private SharedPreferences, so rotation carries on across launches. One shared instance comes
 * from getInstance, which refreshes both the context and the home ad settings on every call.
 */
package com.bririlix.app.englishconversation.appconfig.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bririlix.app.englishconversation.appconfig.model.HomeAds;
import com.bririlix.app.englishconversation.appconfig.model.HomeAdsNative;
import com.bririlix.app.englishconversation.utils.AppUtils;

/**
 * Picks the next native home ad to show and remembers the one shown most recently.
 */

public class HomeAdsManager {

    private static HomeAdsManager instance;

    Context context;
    HomeAds homeAds;
    /**
     * Created once, with the context of the first caller.
     */
    private RequestQueue requestQueue;

    boolean loading = false;
    Bitmap bitmapFirst = null, bitmapSecond = null;

    private HomeAdsManager(Context context) {
        this.context = context;
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setHomeAds(HomeAds homeAds) {
        this.homeAds = homeAds;
    }

    /**
     * Unlike AdsManager.getInstance, this also replaces the settings on every call.
     */
    protected static HomeAdsManager getInstance(Context context, HomeAds homeAds) {
        if (instance == null) {
            instance = new HomeAdsManager(context);
            instance.setHomeAds(homeAds);
        } else {
            instance.setContext(context);
            instance.setHomeAds(homeAds);
        }
        return instance;
    }

    private final String prefsName = "HomeAdsManager_PREFSNAME";

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Scans in array order, not sorted order: with ids 1, 2, 3, a recent id of 2 and the app for 3
     * installed, the first pass finds nothing and the second returns 1 and saves it; returns null
     * when the list is empty or every app is installed.
     */
    public HomeAdsNative getNextNativeAd() {
        HomeAdsNative result = null;
        boolean noReturn = true;
        if (homeAds != null && homeAds.nativeAds != null && homeAds.nativeAds.length > 0) {
            int recentNativeAdId = getRecentNativeAdId();

            // Prefer an ad after the recently shown one; apps already installed are skipped.
            for (HomeAdsNative homeAdsNative : homeAds.nativeAds) {
                if (homeAdsNative.id > recentNativeAdId
                        && !AppUtils.isPackageInstalled(homeAdsNative.pid, context)) {
                    noReturn = false;
                    result = homeAdsNative;
                    saveRecentNativeAdId(homeAdsNative.id);
                    break;
                }
            }

            // Wraps around to the first entry whose app is not installed, so rotation restarts
            // from the top.
            if (noReturn) {
                for (HomeAdsNative homeAdsNative : homeAds.nativeAds) {
                    if (!AppUtils.isPackageInstalled(homeAdsNative.pid, context)) {
                        result = homeAdsNative;
                        noReturn = false;
                        saveRecentNativeAdId(homeAdsNative.id);
                        break;
                    }
                }
            }

        }

        return result;

    }

    private final String recentAdKeyName = "PROPERTY_RECENT_OPEN_NATIVEAD";

    /**
     * @return Id of the native ad shown most recently, or -1 if none.
     */
    private int getRecentNativeAdId() {
        final SharedPreferences prefs = getPrefs(context);
        // Default -1 lets any id of 0 or more pass the first pass before anything is saved.
        return prefs.getInt(recentAdKeyName, -1);
    }

    private void saveRecentNativeAdId(int id) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(recentAdKeyName, id);
        editor.commit();
        Log.d("HomeAdsManager", "setRecentNativeAdId: " + id);
    }

    public boolean isNativeAdEnabled() {
        boolean result = false;
        if (homeAds != null) {
            // Returns false while no home settings have been set.
            result = homeAds.isEnableNativeAds;
        }
        return result;
    }
}
