package evvitra.cn.base.network.util;

import okhttp3.ResponseBody;

/**
 * Outcome of HttpUtils.downLoad: the unread body, which the callee must read or close.
 */
public interface DownloadCallBack {
    void onSuccess(ResponseBody body);

    void onFail();
}
