package evvitra.cn.manager.natives;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {

    /** From the scene: the first network fails, the mammut entry's sub-list is walked (a failure, then the ad). */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        JobCheck.run("native scene lobby");
        JobCheck.inOrder("onNativeRequestSuccess", "onNativeExposure", "onNativeClicked");
        JobCheck.tracked("lobby-native", "{gdt=[req], mammut=[clk, imp, req, resp]}");
        JobCheck.tracked("lobby-native-more", "{gdt=[req], ks=[clk, imp, req, resp]}");
    }

    /** Every network of the slot fails: each hands on to the next, the last failure reaches the host. */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("native fail-native");
        assertEquals("[onNativeRequestFailed(K_0, 16, 请求未获取到数据)]", Ex.calls.toString());
        JobCheck.tracked("fail-native", "{gdt=[req], ks=[req]}");
    }
}
