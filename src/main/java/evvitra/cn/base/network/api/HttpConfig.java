package evvitra.cn.base.network.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's endpoints and the client that HttpUtils sends with. No server address came with the SDK: the
 * default is a placeholder until setServer points the endpoints at one.
 */
public class HttpConfig {
    public static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /** Key of the encrypted answers (rules, waterfall, own ads), read by AesCipher. */
    public static final String AES_KEY = "EvvitraMulAdKey1";
    private static String server = "https://evvitra.invalid";

    public static void setServer(String url) {
        server = url;
    }

    public static String getRuleUrl() {
        return server + "/evvitra/rule";
    }

    public static String getMulAdUrl(boolean subList) {
        return server + (subList ? "/evvitra/mul/sub" : "/evvitra/mul");
    }

    public static String getAdUrl() {
        return server + "/evvitra/ad";
    }

    public static String getErrUrl() {
        return server + "/evvitra/err";
    }
}
