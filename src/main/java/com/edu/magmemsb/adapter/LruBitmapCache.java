/*
 * Keeps bitmaps in memory keyed by URL for Volley's ImageLoader, evicting the least recently used
 * first. Because sizeOf reports kilobytes, the capacity is a kilobyte budget, by default an eighth
 * of the VM's maximum heap: a 256 MB heap gives 262144 / 8 = 32768 KB.
 */
package com.edu.magmemsb.adapter;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap>
        implements ImageLoader.ImageCache {
    public LruBitmapCache() {
        this(getDefaultCacheSize());
    }

    /**
     * The argument is in kilobytes only because sizeOf measures entries in kilobytes.
     */
    public LruBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public static int getDefaultCacheSize() {

        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        return cacheSize;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The byte count is row bytes times height, divided with integer division, so a bitmap
        // under 1024 bytes counts as 0 KB.
        int kiloByteBitmapSize = value.getRowBytes() * value.getHeight() / 1024;
        return kiloByteBitmapSize;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        put(url, bitmap);
    }


}
