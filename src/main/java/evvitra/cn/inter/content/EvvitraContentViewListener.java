package evvitra.cn.inter.content;

import android.support.v4.app.Fragment;

import evvitra.cn.inter.base.BaseRequestListener;

public interface EvvitraContentViewListener extends BaseRequestListener {
    void onContentViewLoad(Fragment fragment);

    void onContentRequestFailed(String adId, int code, String msg);
}
