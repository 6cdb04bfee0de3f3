/*
 * Runs the remote config fetch on a background thread. On success it saves the result to
 * preferences and then reports the outcome to an optional callback. setContext must be called
 * before execute, because the manager is built from that context.
 */
package com.bririlix.app.englishconversation.appconfig;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class LoadAppConfigTask extends AsyncTask<Void,Void, Void> {
    private Context context;
    private LoadCallback listener;
    public LoadAppConfigTask() {
        super();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... t) {
        Log.d("LoadAppConfigTask","LoadAppConfigTask");
        AppConfigManager appConfigManager = AppConfigManager.getInstance(context);
        boolean isSuccess = appConfigManager.fetchRemoteConfig();
        Log.d("LoadAppConfigTask","isSuccess "+isSuccess);
        if(isSuccess){
            // Saving only after a successful fetch keeps a failed download from overwriting the
            // stored config.
            appConfigManager.saveConfig();
            Log.d("LoadAppConfigTask",appConfigManager.getConfig().toJsonString());
        }
        // The callback runs inside doInBackground, on the worker thread, so a listener that
        // touches views must switch to the UI thread itself.
        if(listener!=null){
            listener.onResult(isSuccess);
        }
        return null;
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }
}
