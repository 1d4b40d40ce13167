package evvitra.cn.base.network.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.api.HttpConfig;
import evvitra.cn.base.utils.ParameterUtil;
import okhttp3.HttpUrl;

/**
 * The SDK's server calls. Each answer is parsed into the class the caller names and reaches the callback
 * once, on the main thread: onSuccess with the bean, or onFail with HttpUtils' code (1009: not a bean).
 */
public class EvvitraHttpUtil {
    private static final String TAG = "EvvitraHttpUtil";
    private static final Gson gson = new Gson();

    /** The scene rules of the app. */
    public static <T> void loadEvvitraRule(Context context, Class<T> type, EvvitraNetCallBack<T> callBack) {
        Map<String, String> params = ParameterUtil.getThreeParameter(context,
                EvvitraBaseADManager.getInstance().getAppId(), System.currentTimeMillis() / 1000);
        HttpUtils.getInstance().get(context, HttpConfig.AES_KEY, HttpConfig.getRuleUrl(), params,
                parse(type, false, callBack));
    }

    /** The waterfall of a slot; subList asks for the list that an entry of another list forwards to. */
    public static <T> void loadMulAd(Activity activity, boolean subList, String tagid, String appid, int adt,
                                     Class<T> type, EvvitraNetCallBack<T> callBack) {
        Map<String, String> params = ParameterUtil.getParameter(activity, tagid, adt, appid);
        if (params != null) {
            // the SDKs that AdSdkChecker found packaged (EvvitraMulAdManager.init)
            params.put("sdkids", EvvitraBaseADManager.getInstance().getExistString());
            params.put("sdknames", EvvitraBaseADManager.getInstance().getThreeExistString());
        }
        HttpUtils.getInstance().get(activity, HttpConfig.AES_KEY, HttpConfig.getMulAdUrl(subList), params,
                parse(type, false, callBack));
    }

    /** The own ad of a slot; debug logs the answer. */
    public static <T> void getAdData(Activity activity, boolean debug, String tagid, int adt, Class<T> type,
                                     EvvitraNetCallBack<T> callBack) {
        HttpUtils.getInstance().get(activity, HttpConfig.AES_KEY, HttpConfig.getAdUrl(),
                ParameterUtil.getParameter(activity, tagid, adt, EvvitraBaseADManager.getInstance().getAppId()),
                parse(type, debug, callBack));
    }

    /** The own native ad of a slot. */
    public static <T> void getAdNativeData(Activity activity, boolean debug, String tagid, int adt, Class<T> type,
                                           EvvitraNetCallBack<T> callBack) {
        getAdData(activity, debug, tagid, adt, type, callBack);
    }

    /** Resolves a click link to its landing page. */
    public static <T> void ldp(String url, Class<T> type, EvvitraNetCallBack<T> callBack) {
        if (HttpUrl.parse(String.valueOf(url)) == null) {
            callBack.onFail(1005, "ERROR_URL_INVALID");
            return;
        }
        HttpUtils.getInstance().get(url, null, true, parse(type, false, callBack));
    }

    /** Reports errors of the SDK. */
    public static void sdkErr(Context context, String[] errors) {
        Map<String, String> params = ParameterUtil.getThreeParameter(context,
                EvvitraBaseADManager.getInstance().getAppId(), System.currentTimeMillis() / 1000);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("err", TextUtils.join("\n", errors));
        HttpUtils.getInstance().get(HttpConfig.getErrUrl(), params, false, parse(String.class, false, null));
    }

    /** Sends a tracker; the answer is not read. */
    public static void submitBehavior(String url) {
        if (HttpUrl.parse(String.valueOf(url)) == null) {
            return;
        }
        HttpUtils.getInstance().get(url, null, false, parse(String.class, false, null));
    }

    private static <T> HttpCallBack parse(final Class<T> type, final boolean debug, final EvvitraNetCallBack<T> callBack) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(String data, String url) {
                if (debug) {
                    Log.d(TAG, url + " -> " + data);
                }
                if (callBack == null) {
                    return;
                }
                T bean = null;
                try {
                    bean = gson.fromJson(data, type);
                } catch (RuntimeException e) {
                    Log.e(TAG, url + ": " + e);
                }
                if (bean == null) {
                    callBack.onFail(1009, "ERROR_RESPONSE_UNPARSABLE");
                } else {
                    callBack.onSuccess(bean);
                }
            }

            @Override
            public void onFail(int code, String msg, String url) {
                Log.e(TAG, url + ": " + code + " " + msg);
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        };
    }
}
