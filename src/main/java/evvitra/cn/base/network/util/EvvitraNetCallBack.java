package evvitra.cn.base.network.util;

/**
 * Outcome of an EvvitraHttpUtil call: the answer parsed into the caller's class, or an error code.
 */
public interface EvvitraNetCallBack<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
