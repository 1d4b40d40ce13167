package com.welnonia.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the ad server (SdkConfig.server) off the main thread: ad requests, events and media
 * downloads. Callbacks come on the main thread.
 */
public class AdRequester {
    static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler main = new Handler(Looper.getMainLooper());

    public interface RequestCallback {
        void onError(int code, String message);

        void onSuccess(AdResponse response);
    }

    /**
     * Asks for the slot's ads of the request type, with what DeviceInfoCollector knows of the app,
     * device, network and system, and the extra fields if any. The answer's code 0 gives the ads;
     * any other code is the server's error, passed on with its message.
     */
    public void requestAds(AdSlot slot, Map<String, String> extra, int type, final RequestCallback callback) {
        Uri.Builder url = Uri.parse(SdkConfig.server).buildUpon().appendPath("ads")
                .appendQueryParameter("app", SdkConfig.appId)
                .appendQueryParameter("slot", slot.codeId)
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("count", String.valueOf(Math.max(slot.adCount, 1)))
                .appendQueryParameter("image", slot.imgWidth + "x" + slot.imgHeight)
                .appendQueryParameter("express", slot.expressWidth + "x" + slot.expressHeight)
                .appendQueryParameter("orientation", String.valueOf(slot.orientation))
                .appendQueryParameter("deeplink", slot.supportDeepLink ? "1" : "0");
        if (slot.userId != null) {
            url.appendQueryParameter("user", slot.userId).appendQueryParameter("media_extra", slot.mediaExtra);
        }
        final Uri.Builder request = url;
        final List<Map<String, String>> fields = new ArrayList<>();
        if (extra != null) {
            fields.add(extra);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fields.addAll(0, Arrays.<Map<String, String>>asList(DeviceInfoCollector.getAppInfo(), DeviceInfoCollector.getDeviceInfo(),
                        DeviceInfoCollector.getNetInfo(), DeviceInfoCollector.getSystemInfo()));
                for (Map<String, String> group : fields) {
                    for (Map.Entry<String, String> field : group.entrySet()) {
                        request.appendQueryParameter(field.getKey(), field.getValue());
                    }
                }
                String address = request.build().toString();
                int code;
                String message;
                AdResponse response = null;
                try {
                    JSONObject answer = new JSONObject(new String(fetch(address), "UTF-8"));
                    code = answer.optInt("code", -1);
                    message = answer.optString("msg");
                    if (code == 0) {
                        response = new AdResponse(answer);
                    }
                } catch (Exception e) {
                    Logger.debug("ad request failed: " + e);
                    code = ErrorCodes.NETWORK;
                    message = ErrorCodes.getMessage(code);
                }
                final int finalCode = code;
                final String finalMessage = message;
                final AdResponse finalResponse = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResponse != null) {
                            callback.onSuccess(finalResponse);
                        } else {
                            callback.onError(finalCode, finalMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * requestAds with a time limit: onTimeout runs when no answer has come within timeoutMs, and
     * whichever of the two comes second is dropped.
     */
    void requestAds(AdSlot slot, int type, int timeoutMs, final RequestCallback callback, final Runnable onTimeout) {
        final boolean[] done = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    onTimeout.run();
                }
            }
        };
        main.postDelayed(timeout, timeoutMs);
        requestAds(slot, null, type, new RequestCallback() {
            @Override
            public void onError(int code, String message) {
                main.removeCallbacks(timeout);
                if (!done[0]) {
                    done[0] = true;
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(AdResponse response) {
                main.removeCallbacks(timeout);
                if (!done[0]) {
                    done[0] = true;
                    callback.onSuccess(response);
                }
            }
        });
    }

    /** Calls each tracker address; what they answer is not read. */
    static void track(List<String> urls) {
        for (final String url : urls) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(url);
                    } catch (IOException e) {
                        Logger.debug("tracker failed: " + url + " " + e);
                    }
                }
            });
        }
    }

    /** GET; any status but 200 is an IOException. */
    static byte[] fetch(String address) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        download(address, out, null);
        return out.toByteArray();
    }

    /**
     * Copies the body of a GET into out, telling progress (bytes so far, total or -1) after each
     * chunk, until done or the thread is interrupted.
     */
    static void download(String address, OutputStream out, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("User-Agent", SdkUtils.getUserAgent(AppContextHolder.getContext()));
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + address);
            }
            long total = connection.getContentLength();
            long done = 0;
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("stopped");
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Downloads into a file, which appears only when the whole body has come. */
    static void download(String address, File file, Progress progress) throws IOException {
        File part = new File(file.getPath() + ".part");
        OutputStream out = new FileOutputStream(part);
        try {
            download(address, out, progress);
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            out.close();
        }
        if (!part.renameTo(file)) {
            throw new IOException("can't write " + file);
        }
    }

    interface Progress {
        void onProgress(long done, long total);
    }
}
