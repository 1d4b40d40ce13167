package evvitra.cn.inter.draw;

/**
 * Set by an adapter on each draw item: builds the item's view when the host renders it.
 */
public interface EvvitraDrawLoadListener {
    void onNativeLoadListener();
}
