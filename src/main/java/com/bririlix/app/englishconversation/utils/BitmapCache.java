package com.bririlix.app.englishconversation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

final class BitmapCache implements ImageLoader.ImageCache {

    @Override
    public Bitmap getBitmap(String url) {
        // Local files are decoded directly instead of going through the memory cache
        if( url.contains("file://")) {
            return BitmapFactory.decodeFile(url.substring(url.indexOf("file://") + 7));
        } else
            return ImageLoaderHolder.imageCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        ImageLoaderHolder.imageCache.put(url, bitmap);
    }
}
