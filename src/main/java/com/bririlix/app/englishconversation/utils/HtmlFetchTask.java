package com.bririlix.app.englishconversation.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the page at the given URL off the main thread. The result is the page text with every
 * line ending in "\n", or "" when the request fails or answers other than 200.
 */
public class HtmlFetchTask extends AsyncTask<Void, Void, String> {
    final String url;

    public HtmlFetchTask(String url) {
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection urlc = (HttpURLConnection) new URL(url).openConnection();
            urlc.setConnectTimeout(15000);
            urlc.setReadTimeout(15000);
            if (urlc.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "";
            BufferedReader br = new BufferedReader(new InputStreamReader(urlc.getInputStream(), "UTF-8"));
            StringBuilder page = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null)
                page.append(line).append("\n");
            br.close();
            return page.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
