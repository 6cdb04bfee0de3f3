/*
 * Receives whether the remote config fetch and parse succeeded.
 */
package com.bririlix.app.englishconversation.appconfig;

public interface LoadCallback {
    void onResult(boolean isSuccess);
}
