/*
 * One native-ad entry in HomeAds.nativeAds; Gson fills each @Expose field from the JSON key of the
 * same name, including playStore_link exactly as written.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

public class HomeAdsNative {

    @Expose public int id;
    @Expose public String title;
    @Expose public String desc;
    @Expose public String actionTitle;
    @Expose public String imgIcon;
    @Expose public String imgFeature;
    @Expose public String playStore_link;
    @Expose public String pid;
    @Expose public int position;
}
