/*
 * The reminder_setting block; Gson maps each field by its name, and any key missing from the JSON
 * leaves its int at 0.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.annotations.Expose;

public class ReminderSetting {
    @Expose
    public int pRemindSeconds; //seconds
    @Expose
    public int isEnable;
    @Expose
    public int maxTimes;
}
