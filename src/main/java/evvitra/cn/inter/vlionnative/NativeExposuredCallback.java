package evvitra.cn.inter.vlionnative;

/**
 * Exposure hook of a native item, called when the host reports the item as shown.
 */
public interface NativeExposuredCallback {
    void onNativeExposured();
}
