package evvitra.cn.inter.vlionnative;

import evvitra.cn.inter.javabean.NativeAdStateData;

/**
 * Tells the host what a native ad's click started (web page, deep link, download and its progress).
 */
public interface NativeAdStatusChangeListener {
    void onAdStatusChange(NativeAdStateData data);
}
