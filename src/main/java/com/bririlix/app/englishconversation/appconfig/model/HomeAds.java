/*
 * Home-screen ad block inside AdsSetting: an enable flag and an item array for each of the two ad
 * kinds.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

public class HomeAds {
    @Expose public boolean isEnableInterAds;
    @Expose public HomeAdsInterstitial[] intersAds;
    @Expose public boolean isEnableNativeAds;
    @Expose public HomeAdsNative[] nativeAds;
}
