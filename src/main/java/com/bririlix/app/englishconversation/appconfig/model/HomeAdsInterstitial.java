/*
 * One interstitial entry in HomeAds.intersAds, read by Gson from keys matching these field names;
 * absent keys leave null or 0.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

public class HomeAdsInterstitial {
    @Expose public int id;
    @Expose public String title;
    @Expose public String desc;
    @Expose public String yesTitle;
    @Expose public String noTitle;
    @Expose public String imgIcon;
    @Expose public String imgFeature;
}
