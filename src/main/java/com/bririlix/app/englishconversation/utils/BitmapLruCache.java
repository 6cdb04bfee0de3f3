/*
 * An LRU bitmap cache whose capacity is counted in bytes: each entry weighs rowBytes × height, so
 * a 100×100 ARGB_8888 bitmap, with 400 bytes per row, counts as 40,000.
 */
package com.bririlix.app.englishconversation.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(int cacheSize) {
        super(cacheSize);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return bitmapByteSize(key, value);
    }

    protected int bitmapByteSize(String key, final Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
