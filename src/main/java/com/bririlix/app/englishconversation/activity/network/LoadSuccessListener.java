/*
 * Turns a raw Volley string response into the loader's typed result. The body is read as a JSON
 * object, its data array is handed as text to the loader's parse, and the parsed value goes to the
 * caller's listener.
 */
package com.bririlix.app.englishconversation.activity.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class LoadSuccessListener implements Response.Listener<String> {
    final RemoteLoader loader;
    final Response.Listener listener;

    LoadSuccessListener(RemoteLoader loader, Response.Listener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        Log.i(loader.tag, "response:" + response);
        try {
            JSONObject object = new JSONObject(response);
            listener.onResponse(loader.parse(object.getJSONArray("data").toString()));
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is not JSON or has no data array still reaches the listener, as the
            // parse of an empty JSON array rather than as an error.
            listener.onResponse(loader.parse("[]"));
        }
    }
}
