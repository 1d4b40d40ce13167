package com.pelridex.sdk.ad.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.pelridex.sdk.ad.component.DownloadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/** The SDK's HTTP: text answers, files downloaded into a cache folder under a name made from the URL, images. */
public final class HttpUtil {
    private HttpUtil() {
    }

    /** The file a URL is cached in: the MD5 of the URL, in the cache folder. */
    public static String getCacheFilePath(File cacheDir, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest))).getPath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (connection.getResponseCode() / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
        }
        return connection;
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads into the file (through a .tmp beside it, so a broken download leaves no file);
     * reports the start and each whole percent to the callback when there is one.
     */
    public static boolean download(String url, File file, DownloadService.Callback callback) {
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = open(url);
            long total = connection.getContentLength();
            if (callback != null) {
                callback.onStarted(total, url, file.getPath());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    long before = done;
                    done += n;
                    if (callback != null && total > 0 && before * 100 / total != done * 100 / total) {
                        callback.onProgress(done, total);
                    }
                }
            } finally {
                out.close();
            }
            return temp.renameTo(file);
        } catch (IOException e) {
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Shows the image of the URL in the view, from the cache folder or downloaded into it. */
    public static void loadImage(final String url, final File cacheDir, final ImageView target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getCacheFilePath(cacheDir, url));
                if (!file.exists() && !download(url, file, null)) {
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        target.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
