package evvitra.cn.base.network.util;

/**
 * Outcome of one HttpUtils request, on the main thread: the (decrypted) answer text, or an error code.
 */
public interface HttpCallBack {
    void onSuccess(String data, String url);

    void onFail(int code, String msg, String url);
}
