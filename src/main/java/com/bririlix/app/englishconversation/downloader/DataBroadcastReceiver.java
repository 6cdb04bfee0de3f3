/*
 * Handles the Cancel button of the download notification by setting the static
 * DownloadService.cancelRequested flag, which the download loop checks after each read.
 */
package com.bririlix.app.englishconversation.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DataBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DataBroadcastReceiver", "onReceive");
        DownloadService.cancelRequested = true;
    }
}
