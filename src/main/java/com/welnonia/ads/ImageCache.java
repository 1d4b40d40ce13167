package com.welnonia.ads;

import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * The images loaded so far, in memory, by address, size and scale type (the last 32).
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();
    private final LruCache<String, CacheEntry> entries = new LruCache<>(32);

    public static ImageCache getInstance() {
        return instance;
    }

    public String createKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return maxWidth + "x" + maxHeight + ":" + scaleType + ":" + url;
    }

    public CacheEntry getEntry(String key) {
        return entries.get(key);
    }

    void put(String key, Drawable drawable, byte[] bytes) {
        entries.put(key, new CacheEntry(drawable, bytes));
    }

    public static class CacheEntry {
        public final Drawable drawable;
        public final byte[] bytes;

        CacheEntry(Drawable drawable, byte[] bytes) {
            this.drawable = drawable;
            this.bytes = bytes;
        }
    }
}
