package com.bririlix.app.englishconversation.activity;

/**
 * Kinds of analytics trackers.
 */
public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER
}
