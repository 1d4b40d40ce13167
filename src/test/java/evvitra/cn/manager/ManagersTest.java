package evvitra.cn.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.JobCheck;
import standin.server.AdServer;

/** Each manager's job through the stand-in server: its waterfall from a scene, a slot's last failure, its error codes. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * From the scene "lobby": the first network fails, the mammut entry's sub-list is walked (a failure, then the
     * ad), which is used; the trackers of the main list and of the sub-list, by network. SplashManager and
     * VideoManager are one instance each: they load twice.
     */
    @Test
    public void eachManagerFailsOverThroughTheSubListToItsAd() throws Exception {
        String[][] jobs = {
                {"splash", "lobby-splash", "{gdt=[req], mammut=[clk, imp, req, resp]}", "{ks=[req], sigmob=[clk, imp, req, resp]}"},
                {"splash", "lobby-splash", "{gdt=[req], mammut=[clk, imp, req, resp]}", "{ks=[req], sigmob=[clk, imp, req, resp]}"},
                {"banner", "lobby-banner", "{baidu=[req], mammut=[req]}", "{153=[req], inmobi=[clk, imp, req, resp]}"},
                {"interstitial", "lobby-spot", "{csj=[req], mammut=[clk, imp, req, resp]}", "{173=[clk, imp, req, resp], gdt=[req]}"},
                {"native", "lobby-native", "{gdt=[req], mammut=[clk, imp, req, resp]}", "{gdt=[req], ks=[clk, imp, req, resp]}"},
                {"self-render", "lobby-native", "{gdt=[req], mammut=[clk, imp, req, resp]}", "{gdt=[req], ks=[clk, imp, req, resp]}"},
                {"video", "lobby-video", "{baidu=[req], mammut=[clk, imp, req, resp]}", "{173=[req], oneway=[clk, imp, req, resp]}"},
                {"video", "lobby-video", "{baidu=[req], mammut=[clk, imp, req, resp]}", "{173=[req], oneway=[clk, imp, req, resp]}"},
                {"draw", "lobby-draw", "{csj=[req], mammut=[clk, imp, req, resp]}", "{ks=[clk, imp, req, resp]}"},
                {"content", "lobby-content", "{}", "{}"}};
        for (String[] job : jobs) {
            JobCheck.run(job[0] + " scene lobby");
            JobCheck.used(job[0]);
            assertEquals(job[1] + "-more", AdServer.received("/evvitra/mul/sub").get(0).param("tagid"));
            JobCheck.tracked(job[1], job[2]);
            JobCheck.tracked(job[1] + "-more", job[3]);
        }
    }

    /** Every network of the slot (draw and content: of the scene "fail") fails: each hands on, the last failure reaches the host. */
    @Test
    public void eachManagerReportsTheLastFailure() throws Exception {
        String[][] jobs = {
                {"splash fail-splash", "[onSplashRequestFailed(K_0, 40001, slot id is empty)]", "{baidu=[req], csj=[req], gdt=[req], ks=[req]}"},
                {"banner fail-banner", "[onBannerRequestFailed(H_, -1, slot id is empty)]", "{153=[req], baidu=[req]}"},
                {"interstitial fail-spot", "[onSpotRequestFailed(G_, 4001, slot id is empty)]", "{csj=[req], gdt=[req]}"},
                {"native fail-native", "[onNativeRequestFailed(K_0, 16, 请求未获取到数据)]", "{gdt=[req], ks=[req]}"},
                {"self-render fail-native", "[onNativeRequestFailed(K_0, 40001, slot id is empty)]", "{gdt=[req], ks=[req]}"},
                {"video fail-video", "[onRewardVideoRequestFailed(TC_, 0, 激励视频展示失败)]", "{173=[req], baidu=[req], csj=[req], gdt=[req], ks=[req]}"},
                {"draw scene fail", "[onDrawRequestFailed(K_0, 40001, slot id is empty)]", "{csj=[req], ks=[req]}"},
                {"content scene fail", "[onContentRequestFailed(K_0, 10, 广告位ID无效)]", "{}"}};
        for (String[] job : jobs) {
            JobCheck.run(job[0]);
            assertEquals(job[1], Ex.calls.toString());
            JobCheck.tracked(AdServer.received("/evvitra/mul").get(0).param("tagid"), job[2]);
            if (job[0].startsWith("splash")) {
                // the host moves on to its target
                assertTrue(Ex.launchStarted() instanceof HostActivity);
            }
        }
    }

    /**
     * Each manager's codes: a scene without rules 10; the server's status 1 (no list) 20 and 2 (an own ad's slot,
     * no SDK slot) 21; a network that the manager doesn't know 102, and so the end of the list, reached when the last
     * entry's sub-list is missing.
     */
    @Test
    public void eachManagerReportsItsErrorCodes() throws Exception {
        StringBuilder got = new StringBuilder();
        for (String kind : new String[]{"splash", "banner", "interstitial", "native", "self-render", "video", "draw", "content"}) {
            got.append('\n').append(kind).append(':');
            for (String scene : new String[]{"nowhere", "no-list", "own-slot", "unknown", "no-sub"}) {
                JobCheck.run(kind + " scene " + scene);
                got.append(' ').append(Ex.calls.toString().replaceAll("\\((\\S+), (\\d+), [^)]*\\)", " $2"));
            }
        }
        assertEquals("\nsplash: [onSplashShowFailed 10] [onSplashShowFailed 20] [onSplashShowFailed 21] [onSplashRequestFailed 102] [onSplashRequestFailed 102]"
                + "\nbanner: [onBannerRequestFailed 10] [onBannerRequestFailed 20] [onBannerRequestFailed 21] [onBannerRequestFailed 102] [onBannerRequestFailed 102]"
                + "\ninterstitial: [onSpotShowFailed 10] [onSpotShowFailed 20] [onSpotShowFailed 21] [onSpotRequestFailed 102] [onSpotRequestFailed 102]"
                + "\nnative: [onNativeRequestFailed 10] [onNativeShowFailed 20] [onNativeShowFailed 21] [onNativeRequestFailed 102] [onNativeRequestFailed 102]"
                + "\nself-render: [onNativeRequestFailed 10] [onNativeShowFailed 20] [onNativeShowFailed 21] [onNativeRequestFailed 102] [onNativeRequestFailed 102]"
                + "\nvideo: [onRewardVideoRequestFailed 10] [onRewardVideoPlayFailed 20] [onRewardVideoPlayFailed 21] [onRewardVideoRequestFailed 102] [onRewardVideoRequestFailed 102]"
                + "\ndraw: [onDrawRequestFailed 10] [onDrawRequestFailed 20] [onDrawRequestFailed 21] [onDrawRequestFailed 102] [onDrawRequestFailed 102]"
                + "\ncontent: [onContentRequestFailed 10] [onContentRequestFailed 20] [onContentRequestFailed 21] [onContentRequestFailed 102] [onContentRequestFailed 102]",
                got.toString());
    }
}
