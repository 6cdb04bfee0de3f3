/*
 * Lazily builds one shared Volley ImageLoader in a static field on the first call, and the same
 * call creates imageCache, which BitmapCache reads and writes. That cache is therefore null until
 * getImageLoader has run once, and later calls return the same loader and ignore their context.
 */
package com.bririlix.app.englishconversation.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageLoaderHolder {

    private static ImageLoader imageLoader;
    static LruCache<String, Bitmap> imageCache;

    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            // Cache for images.
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is given in megabytes, so multiplying by 1024×1024 gives bytes, and
            // an eighth of that goes to the cache: 64 MB gives 8,388,608 bytes.
            int memClass = mActivityManager.getMemoryClass()*1024*1024;
            imageCache = new BitmapLruCache(memClass/8);
            imageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
        }
        return imageLoader;
    }
}
