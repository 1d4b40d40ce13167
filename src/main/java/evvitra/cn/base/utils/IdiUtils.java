/*
 * Hands out view ids from one shared atomic counter, cycling through 1 to 0x00FFFFFF so an id is
 * never 0.
 */
package evvitra.cn.base.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdiUtils {

    private static final AtomicInteger nextViewId = new AtomicInteger(1);
    /**
     * 生成唯一的 View id
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = nextViewId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // compareAndSet fails if another thread moved the counter, so the loop retries;
            // returning 0x00FFFFFF stores 1 for the next caller.
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
