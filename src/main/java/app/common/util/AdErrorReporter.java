package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ad.sdk.core.impl.model.bean.AdLogConfig;
import app.ad.sdk.core.model.config.AdConfig;
import app.ads.net.ByteBodyEntity;
import app.ads.net.HttpClient;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.analytics.event.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Keeps the SDK's caught errors: each is logged and saved (at most 10, by CrashSaveTask) in the
 * "jad_crash" preferences, and the saved ones go to the config's log URL once a config arrives.
 */
public class AdErrorReporter {
    public static final AdErrorReporter INSTANCE = new AdErrorReporter();

    public SharedPreferences preferences;

    public static AdErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Null until the SDK has a context.
     */
    public static SharedPreferences getPreferences(AdErrorReporter reporter) {
        Context context = Callbacks.getContext();
        if (reporter.preferences == null && context != null) {
            reporter.preferences = context.getSharedPreferences("jad_crash", Context.MODE_PRIVATE);
        }
        return reporter.preferences;
    }

    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public void report(Throwable throwable) {
        AdLog.error("[error] caught", throwable);
        TaskExecutor.execute(new CrashSaveTask(this, throwable));
    }

    public void reportException(Exception exception) {
        report(exception);
    }

    /**
     * Posts the saved errors, {"appId": .., "crashes": [..]}, to the config's log upload URL and
     * drops them once it answers 200.
     */
    public void reportConfig(AdConfig config, String appId) {
        final SharedPreferences saved = getPreferences(this);
        AdLogConfig log = config.getLogConfig();
        if (saved == null || saved.getAll().isEmpty() || log == null || TextUtils.isEmpty(log.getUploadUrl())) {
            return;
        }
        JSONObject body = new JSONObject();
        JsonUtil.put(body, "appId", appId);
        JsonUtil.put(body, "crashes", new JSONArray(saved.getAll().values()));
        HttpClient.newRequest().url(log.getUploadUrl())
                .body(new ByteBodyEntity(body.toString().getBytes(Charset.forName("UTF-8"))))
                .listener(new HttpRequest.ResponseListener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if (response.getCode() == 200) {
                            saved.edit().clear().apply();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        AdLog.warn("[error] crash upload failed: " + message);
                    }
                }).send(Callbacks.getContext());
    }
}
