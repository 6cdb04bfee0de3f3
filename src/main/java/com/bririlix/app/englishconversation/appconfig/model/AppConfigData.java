/*
 * Turns the remote config JSON into five sections and back, using Gson limited to @Expose fields
 * so that parsing and serializing map the same set. The @SerializedName keys tie each section to
 * its snake_case JSON name, while the nested model classes use their own field names as keys. The
 * parsed object stays mutable, so a caller can replace a section through its setter before writing
 * it out again with toJsonString.
 */
package com.bririlix.app.englishconversation.appconfig.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * App config model parsed from JSON
 */
public class AppConfigData {
    @SerializedName("rcm_app")
    @Expose
    private RcmApp[] rcmApp;
    @SerializedName("msg_box")
    @Expose
    private MsgBox[] msgBox;
    @SerializedName("ads_setting")
    @Expose
    private AdsSetting adsSetting;
    @SerializedName("reminder_setting")
    @Expose
    private ReminderSetting reminderSetting;
    @SerializedName("update_setting")
    @Expose
    private UpdateSetting updateSetting;

    /**
     * Returns null when parsing throws JsonParseException. Callers should also expect null sections when the JSON
     * lacks a key.
     */
    public static AppConfigData getAppConfigDataFromJson(String json) {
        // Without this exclusion rule Gson would also read and write unannotated fields; every
        // field in the model classes carries @Expose, so none of them is skipped.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        AppConfigData obj = null;
        try {
            // Malformed input raises JsonSyntaxException, a subclass of JsonParseException, so it
            // reaches the catch and obj stays null.
            obj = gson.fromJson(json, AppConfigData.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * @return a json string
     */
    public String toJsonString() {
        // Uses the same @Expose-only rule as parsing, and Gson leaves out null fields by default,
        // so a missing section is absent from the output rather than written as null.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public RcmApp[] getRcmApp() {
        return rcmApp;
    }

    public void setRcmApp(RcmApp[] rcmApp) {
        this.rcmApp = rcmApp;
    }

    public MsgBox[] getMsgBox() {
        return msgBox;
    }

    public void setMsgBox(MsgBox[] msgBox) {
        this.msgBox = msgBox;
    }

    public AdsSetting getAdsSetting() {
        return adsSetting;
    }

    public void setAdsSetting(AdsSetting adsSetting) {
        this.adsSetting = adsSetting;
    }

    public ReminderSetting getReminderSetting() {
        return reminderSetting;
    }

    public void setReminderSetting(ReminderSetting reminderSetting) {
        this.reminderSetting = reminderSetting;
    }

    public UpdateSetting getUpdateSetting() {
        return updateSetting;
    }

    public void setUpdateSetting(UpdateSetting updateSetting) {
        this.updateSetting = updateSetting;
    }
}
