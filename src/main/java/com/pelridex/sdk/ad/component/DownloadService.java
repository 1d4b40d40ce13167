package com.pelridex.sdk.ad.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pelridex.sdk.ad.utils.HttpUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads an app ad's APK to getExternalCacheDir()/ad_cache/PACKAGE.apk, where the ad looks for it,
 * and reports to the clicked ad's callback on the main thread. A URL already downloading is not started twice.
 */
public class DownloadService extends Service {

    public interface Callback {
        void onStarted(long totalSize, String apkUrl, String saveFilePath);

        void onProgress(long completeSize, long totalSize);

        void onFinished(long completeSize, String url, String path);

        void onFailed(String url, String path);
    }

    private static final ConcurrentHashMap<String, Callback> callbacks = new ConcurrentHashMap<String, Callback>();

    public static File getApkFile(Context context, String packageName) {
        return new File(new File(context.getExternalCacheDir(), "ad_cache"), packageName + ".apk");
    }

    public static void start(Context context, String url, File apk, Callback callback) {
        if (callbacks.putIfAbsent(url, callback) == null) {
            context.startService(new Intent(context, DownloadService.class).putExtra("url", url).putExtra("path", apk.getPath()));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        final File apk = new File(intent.getStringExtra("path"));
        final Handler main = new Handler(Looper.getMainLooper());
        final Callback callback = callbacks.get(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = HttpUtil.download(url, apk, new Callback() {
                    @Override
                    public void onStarted(final long totalSize, final String apkUrl, final String saveFilePath) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onStarted(totalSize, apkUrl, saveFilePath);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final long completeSize, final long totalSize) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(completeSize, totalSize);
                            }
                        });
                    }

                    @Override
                    public void onFinished(long completeSize, String url, String path) {
                    }

                    @Override
                    public void onFailed(String url, String path) {
                    }
                });
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.remove(url);
                        if (done) {
                            callback.onFinished(apk.length(), url, apk.getPath());
                        } else {
                            callback.onFailed(url, apk.getPath());
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }
}
