/*
 * Receives the Volley error for a RemoteLoader request, writes it to the error log, then passes
 * the same error on to the listener the caller supplied.
 */
package com.bririlix.app.englishconversation.activity.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadErrorListener implements Response.ErrorListener {
    final RemoteLoader loader;
    final Response.ErrorListener listener;

    LoadErrorListener(RemoteLoader loader, Response.ErrorListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error", error.toString());
        listener.onErrorResponse(error);
    }
}
