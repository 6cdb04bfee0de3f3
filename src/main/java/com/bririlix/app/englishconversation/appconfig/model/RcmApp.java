/*
 * One entry of the rcm_app array; Gson reads each field from the key of the same name, such as
 * icon_link.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

/**
 *Recommend App
 */
public class RcmApp {

    @Expose public String name;
    @Expose public String des;
    @Expose public String icon_link;
    @Expose public String pid;
    @Expose public String playStore_link;
}
