package evvitra.cn.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class ManagerErrorTest {

    /**
     * Each manager's codes: a scene without rules 10; the server's status 1 (no list) 20 and 2 (an own ad's slot,
     * no SDK slot) 21; a network that the manager doesn't know 102.
     */
    @Test
    public void eachManagerReportsItsErrorCodes() throws Exception {
        StringBuilder got = new StringBuilder();
        for (String kind : new String[]{"splash", "banner", "interstitial", "native", "self-render", "video", "draw", "content"}) {
            got.append('\n').append(kind).append(':');
            for (String scene : new String[]{"nowhere", "no-list", "own-slot", "unknown"}) {
                JobCheck.run(kind + " scene " + scene);
                got.append(' ').append(Ex.calls.toString().replaceAll("\\((\\S+), (\\d+), [^)]*\\)", " $2"));
            }
        }
        assertEquals("\nsplash: [onSplashShowFailed 10] [onSplashShowFailed 20] [onSplashShowFailed 21] [onSplashRequestFailed 102]"
                + "\nbanner: [onBannerRequestFailed 10] [onBannerRequestFailed 20] [onBannerRequestFailed 21] [onBannerRequestFailed 102]"
                + "\ninterstitial: [onSpotShowFailed 10] [onSpotShowFailed 20] [onSpotShowFailed 21] [onSpotRequestFailed 102]"
                + "\nnative: [onNativeRequestFailed 10] [onNativeShowFailed 20] [onNativeShowFailed 21] [onNativeRequestFailed 102]"
                + "\nself-render: [onNativeRequestFailed 10] [onNativeShowFailed 20] [onNativeShowFailed 21] [onNativeRequestFailed 102]"
                + "\nvideo: [onRewardVideoRequestFailed 10] [onRewardVideoPlayFailed 20] [onRewardVideoPlayFailed 21] [onRewardVideoRequestFailed 102]"
                + "\ndraw: [onDrawRequestFailed 10] [onDrawRequestFailed 20] [onDrawRequestFailed 21] [onDrawRequestFailed 102]"
                + "\ncontent: [onContentRequestFailed 10] [onContentRequestFailed 20] [onContentRequestFailed 21] [onContentRequestFailed 102]",
                got.toString());
    }
}
