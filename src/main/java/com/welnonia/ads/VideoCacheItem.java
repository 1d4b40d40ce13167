package com.welnonia.ads;

/**
 * A video that VideoPreloader caches.
 */
public class VideoCacheItem {
    public String videoUrl;
}
