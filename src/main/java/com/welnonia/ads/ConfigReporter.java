/*
 * Sends device and event data to the SDK's config and log servers on a shared background thread
 * pool. requestConfig posts a device description through an encrypting stream and passes the
 * decrypted reply body to a ConfigCallback. reportLog and reportLogWithLid post a one-element JSON
 * array of event fields and ignore the reply. Every network call runs on the static executor, so
 * callers return at once and callbacks run on a pool thread. If building the JSON fails, the
 * builders return fixed placeholder strings instead of null.
 */
package com.welnonia.ads;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigReporter {

    /**
     * Sent as version in the device JSON and as sv in every log record.
     */
    public final String sdkVersion = "158";

    public static ConfigReporter instance = null;

    /**
     * Has 3 core threads and up to 8 in total, with extra threads ending after 3 idle seconds. The
     * queue holds 128 tasks, and threads beyond the core start only once it is full. With 8 busy
     * threads and a full queue, execute throws RejectedExecutionException in the calling thread.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 8, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));

    /**
     * Created on the first call and reused after that.
     */
    public static ConfigReporter getInstance() {
        if (instance == null) {
            instance = new ConfigReporter();
        }
        return instance;
    }


    /**
     * The aid comes from the aid_hfn system property, then the aid property, then an empty string.
     */
    private String buildDeviceJson(Context context) {
        String aId = System.getProperty("aid_hfn", System.getProperty("aid", ""));
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        try {
            JSONObject request = new JSONObject();
            request.put("aid", aId);
            request.put("androidId", androidId);
            request.put("version", sdkVersion);
            request.put("packageName", context.getPackageName());

            // If the label resource can't be read, appName keeps the literal string null.
            String appName = "null";
            try {
                appName = context.getResources().getString(context.getApplicationInfo().labelRes);

            } catch (Exception e) {

            }
            request.put("appName", appName);

            return request.toString();
        } catch (Exception e) {
            // Any JSON failure yields an empty object, so the caller never gets null.
            return "{}";
        }
    }


    /**
     * Builds the single-record array for reportLog. Here lid is fixed, and ct is the send time in
     * milliseconds as a string.
     */
    private String buildTypeJson(Context context, String type) {
        try {
            JSONObject request = new JSONObject();
            request.put("aid", System.getProperty("aid_hfn", System.getProperty("aid", "")));
            request.put("cid", "YOUR_CHANNEL_ID");
            request.put("uid", context.getPackageName());
            request.put("anid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
            request.put("sv", sdkVersion);
            request.put("type", type);
            request.put("bt", "pango");
            request.put("lid", "pango");
            request.put("ct", "" + System.currentTimeMillis());
            request.put("f7", "11223344");

            JSONArray array = new JSONArray();
            array.put(request);

            return array.toString();
        } catch (Exception e) {
            return "[{}]";
        }
    }

    /**
     * Same record as buildTypeJson, but lid comes from the caller. A null context is tolerated by
     * putting placeholder strings in uid and anid.
     */
    private String buildLogJson(Context context, String type, String lid) {
        try {
            JSONObject request = new JSONObject();
            request.put("aid", System.getProperty("aid_hfn", System.getProperty("aid", "")));
            request.put("cid", "YOUR_CHANNEL_ID");
            request.put("uid", context == null ? "null" : context.getPackageName());
            request.put("anid", context == null ? "anid" : Settings.Secure.getString(context.getContentResolver(), "android_id"));
            request.put("sv", sdkVersion);
            request.put("type", type);
            request.put("bt", "pango");
            request.put("lid", lid);
            request.put("ct", "" + System.currentTimeMillis());
            request.put("f7", "11223344");

            JSONArray array = new JSONArray();
            array.put(request);

            return array.toString();
        } catch (Exception e) {
            return "[{}]";
        }
    }


    /**
     * The body goes through an encrypting stream and the reply comes back through a decrypting
     * stream, both using the same constant, so the server must use it too. A request with no body
     * still opens and closes the output stream.
     */
    public void requestConfig(final Context context, final ConfigCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = ConfigReporter.this.buildDeviceJson(context).getBytes();
                    URL url = new URL(SdkConfig.configServer + "/pango/config");
                    HttpURLConnection connection = HttpConnections.openConnection(url);
                    connection.setRequestMethod("POST");
                    // Only the connect timeout is set, so reads use the connection's default
                    // timeout.
                    connection.setConnectTimeout(4000);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    OutputStream os = connection.getOutputStream();
                    if (data != null && data.length > 0) {
                        StreamUtil.copy(new ByteArrayInputStream(data), new StreamTransformer.EncryptingOutputStream(os, 120190326));
                    }
                    os.flush();
                    os.close();

                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    // 200 and 206 count as success; without a callback the reply body is never
                    // read.
                    if (responseCode == 200 || responseCode == 206) {
                        if (callback == null) return;
                        byte[] bodyBytes = StreamUtil.readAll(new StreamTransformer.DecryptingInputStream(connection.getInputStream(), 120190326));
                        if (bodyBytes != null) {
                            callback.onSuccess(new String(bodyBytes));
                        } else {
                            // A null body is reported to the callback as code 500.
                            callback.onError(500, "no config");
                        }
                    } else if (callback != null) {
                        callback.onError(responseCode, "config request failed");
                    }

                } catch (Exception e) {
                    // Any exception, network failures included, reaches the callback as code 404
                    // with the exception text.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(404, e.toString());
                    }
                }
            }
        });
    }


    /**
     * Fire-and-forget: the JSON is sent unencrypted, and the outcome is never reported to anyone.
     */
    public void reportLog(final Context context, final String type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = ConfigReporter.this.buildTypeJson(context, type);
                    URL url = new URL(SdkConfig.logServer + "/log/biz");
                    HttpURLConnection connection = HttpConnections.openConnection(url);
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(4000);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    OutputStream os = connection.getOutputStream();
                    os.write(json.getBytes());
                    os.flush();
                    os.close();

                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200 || responseCode == 206) {
                        connection.disconnect();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Behaves like reportLog but sends the caller's lid and accepts a null context.
     */
    public void reportLogWithLid(final Context context, final String type, final String lid) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = ConfigReporter.this.buildLogJson(context, type, lid);
                    URL url = new URL(SdkConfig.logServer + "/log/biz");
                    HttpURLConnection connection = HttpConnections.openConnection(url);
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(4000);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    OutputStream os = connection.getOutputStream();
                    os.write(json.getBytes());
                    os.flush();
                    os.close();

                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200 || responseCode == 206) {
                        connection.disconnect();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
