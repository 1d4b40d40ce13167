package evvitra.cn.inter;

/**
 * What every manager is to the adapters of its waterfall: the next entry and whether the list is spent.
 */
public abstract class EvvitraMultiManager {

    /** Tries the next entry of the waterfall. */
    public abstract void getAdData();

    /** True when no entry is left after the current one. */
    public abstract boolean isLastRequest();
}
