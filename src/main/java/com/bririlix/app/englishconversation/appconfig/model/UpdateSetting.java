/*
 * Settings read by UpdateManager: the update_ fields describe a newer build of this app, and the
 * switchApp_ fields describe another package to move to.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

public class UpdateSetting {
    @Expose public String update_msg;
    @Expose public int update_version;
    /**
     * Like every int flag in this class, this counts as on only when it equals 1.
     */
    @Expose public int update_isEnable;
    @Expose public String update_title;
    @Expose public int update_isForce;
    @Expose public String switchApp_msg;
    @Expose public int switchApp_isEnable;
    @Expose public String switchApp_title;
    @Expose public String switchApp_link;
    @Expose public String switchApp_package;
    @Expose public int switchApp_isForce;
}
