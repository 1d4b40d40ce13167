package evvitra.cn.oa.inter;

/**
 * Outcome of the OAID lookup: whether the device gives one, and the id.
 */
public interface EvvitraOaListener {
    void onSupport(boolean supported, String oaid);

    void onError(String msg);
}
