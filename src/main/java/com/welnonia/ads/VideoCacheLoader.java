package com.welnonia.ads;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Keeps ad videos in the app's cache directory, one file per address.
 */
public class VideoCacheLoader {
    private static VideoCacheLoader instance;
    private final File directory;

    private VideoCacheLoader(Context context) {
        directory = new File(context.getCacheDir(), "welnonia_video");
    }

    public static synchronized VideoCacheLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Caches the video in the background. */
    public void preload(final String url) {
        AdRequester.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    cache(url);
                } catch (IOException e) {
                    Logger.debug("video preload failed: " + e);
                }
            }
        });
    }

    /** The video's cached file, downloaded first if it isn't there (blocks). */
    File cache(String url) throws IOException {
        File file = file(url);
        if (!file.exists()) {
            directory.mkdirs();
            AdRequester.download(url, file, null);
        }
        return file;
    }

    File file(String url) {
        return new File(directory, HashUtils.md5(url));
    }
}
