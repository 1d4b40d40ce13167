package com.welnonia.ads;

/**
 * Caches the videos of draw feed ads ahead of their show.
 */
public class VideoPreloader {
    private static final VideoPreloader instance = new VideoPreloader();

    public static VideoPreloader getInstance() {
        return instance;
    }

    public void preload(VideoCacheItem item) {
        VideoCacheLoader.getInstance(AppContextHolder.getContext()).preload(item.videoUrl);
    }
}
