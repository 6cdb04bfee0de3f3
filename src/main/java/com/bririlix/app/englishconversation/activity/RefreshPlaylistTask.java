/*
 * Reloads a playlist fragment's songs off the UI thread behind a progress dialog. The dialog is
 * built and shown in the constructor, so the task must be created on the UI thread with a live
 * context. loadData runs in the background and reassigns the fragment's songs. finishRefresh runs
 * on the UI thread, closes the dialog and redraws through refreshView.
 */
package com.bririlix.app.englishconversation.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class RefreshPlaylistTask extends AsyncTask<Void, Integer, Void> {
    final PlaylistFragment playlist;
    private ProgressDialog progressDialog;

    public RefreshPlaylistTask(PlaylistFragment playlist) {
        this.playlist = playlist;
        this.progressDialog = new ProgressDialog(this.playlist.getContext());
        this.progressDialog.setMessage("Updating data....");
        this.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        loadData(params);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishRefresh(result);
    }

    protected Void loadData(Void... params) {
        if (this.playlist.type == 0) {
            this.playlist.songs = this.playlist.playlistStore.getSongs();
        } else {
            // Downloads are rebuilt from the cached listings, not just re-read, so the download
            // store is replaced as a side effect.
            this.playlist.loadDownloadsByYear();
        }
        return null;
    }

    protected void finishRefresh(Void result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        this.playlist.refreshView();
    }
}
