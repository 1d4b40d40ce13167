package evvitra.cn.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.example.Ex;

@RunWith(RobolectricTestRunner.class)
public class RequestListenerUtilTest {

    @Test
    public void serverStatusBecomesTheListenersCode() {
        int[][] table = {{1, 13}, {2, 14}, {102, 102}, {105, 10}, {500, 3}, {1003, 0}, {1005, 1005}};
        Ex.calls.clear();
        EvvitraSpotViewListener listener = Ex.print(EvvitraSpotViewListener.class);
        for (int[] row : table) {
            RequestListenerUtil.setRequestListenerError("slot", row[0], "msg", listener);
        }
        assertEquals(table.length, Ex.calls.size());
        for (int i = 0; i < table.length; i++) {
            assertTrue(Ex.calls.get(i), Ex.calls.get(i).startsWith("onSpotRequestFailed(slot, " + table[i][1] + ", "));
        }
    }
}
