package evvitra.cn.inter.draw;

import android.view.View;

/**
 * The host's listener of one draw item.
 */
public interface EvvitraDrawExpressViewListener {
    void onDrawRequestSuccess(String adId, View view);

    void onDrawShowSuccess(String adId);

    void onDrawShowFailed(String adId, int code, String msg);

    void onDrawClicked(String adId);
}
