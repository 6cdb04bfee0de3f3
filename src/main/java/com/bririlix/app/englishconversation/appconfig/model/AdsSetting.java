/*
 * Holds the ads_setting block of the config JSON; Gson fills each @Expose field from the key of
 * the same name, leaving absent keys at 0 or null.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

public class AdsSetting {
    @Expose public String bannerId;
    @Expose public String intersId;
    @Expose public String bannerIdFb;
    @Expose public String intersIdFb;
    @Expose public int timeperday;
    @Expose public String adsCat;
    @Expose public int dsecond;
    @Expose public int isEnable;
    @Expose public HomeAds homeAds;
}
