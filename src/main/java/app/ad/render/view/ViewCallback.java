package app.ad.render.view;

import android.view.View;

/**
 * 广告加载回调信息
 */
public interface ViewCallback {

    // 成功回调
    void onRenderSuccess(final View view);

    // 失败回调
    void onRenderFailed(final String errMsg);

    // 广告被点击
    void onAdClicked();

}
