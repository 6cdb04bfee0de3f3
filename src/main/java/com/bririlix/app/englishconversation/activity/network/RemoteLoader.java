package com.bririlix.app.englishconversation.activity.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Base for loaders that GET the URL given by the subclass and turn the reply into T through parse.
 */
public abstract class RemoteLoader<T> {
    static final String tag = RemoteLoader.class.getSimpleName();
    private StringRequest request;
    private static RequestQueue requestQueue;
    protected Context context;
    public RemoteLoader(Context context) {
        this.context = context;
    }

    public void load(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // One request queue, made on the first load, serves every load, so its threads start once.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
// Request a string response from the provided URL.
        String url = getUrl();
        Log.d(tag, "URL " + url);

        // On success parse receives only the "data" array; errors reach the caller unchanged.
        request = new StringRequest(Request.Method.GET, url,
                new LoadSuccessListener(this, listener),
                new LoadErrorListener(this, errorListener));
// Add the request to the RequestQueue.
        requestQueue.add(request);
    }

    abstract protected T parse(String response);
    abstract protected String getUrl();

}
