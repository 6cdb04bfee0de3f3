package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

/**
 * MsgBox to show notification on app
 */
public class MsgBox {
    /*Information*/
    @Expose
    public String time;
    @Expose
    public String title;
    @Expose
    public String des;
    /**
     * Field names are the JSON keys, and an absent id or action parses as 0.
     */
    @Expose
    public int id;
    /*Action*/
    @Expose
    public int action;
    @Expose
    public String link;
}
