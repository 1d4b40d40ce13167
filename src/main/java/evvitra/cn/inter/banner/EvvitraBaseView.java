package evvitra.cn.inter.banner;

/**
 * Lifecycle of an own ad view, forwarded by the managers.
 */
public interface EvvitraBaseView {
    void onResume();

    void onPause();

    void onDestroy();
}
