package evvitra.cn.base.mananger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evvitra.cn.bd.EvvitraBDVideoViewUtils;
import evvitra.cn.bd.EvvitraBDViewUtils;
import evvitra.cn.gd.EvvitraGdtVideoViewUtils;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.ks.EvvitraKsVideoViewUtils;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.tt.EvvitraTTManager;
import evvitra.cn.tt.EvvitraTtVideoViewUtils;
import evvitra.cn.tt.EvvitraTtViewUtils;
import evvitra.example.Ex;
import evvitra.example.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class AdapterLastEntryFailureTest {

    /** A waterfall whose current entry is its last. */
    private static final EvvitraMultiManager LAST = new EvvitraMultiManager() {
        @Override
        public void getAdData() {
            throw new AssertionError("no entry is left");
        }

        @Override
        public boolean isLastRequest() {
            return true;
        }
    };

    private static MulAdData.DataBean entry(String slotid) {
        return new Gson().fromJson("{\"appid\": \"app\", \"slotid\": \"" + slotid + "\"}", MulAdData.DataBean.class);
    }

    /** Each network's failed load of the last entry reaches the host with the SDK's reason; a splash moves on. */
    @Test
    public void aFailedLastEntryReachesTheHost() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        EvvitraTTManager.getInstance().init(host.getApplication(), "tt-app");
        EvvitraBaseViewManager[] splashes = {new EvvitraTtViewUtils(host, entry("")),
                new EvvitraGdtViewUtils(host, false, entry(""), null),
                new EvvitraKsViewUtils(host, false, entry("0"), null),
                new EvvitraBDViewUtils(host, entry(""))};
        for (EvvitraBaseViewManager splash : splashes) {
            Ex.calls.clear();
            splash.getBaseSplash(host.adContainer, LAST, null, 1080, 1920, HostActivity.class, true,
                    Ex.print(EvvitraSplashViewListener.class));
            assertTrue(Ex.awaitCall("onSplashRequestFailed", 2000));
            assertTrue(Ex.calls.toString(), Ex.calls.get(0).endsWith(", slot id is empty)"));
            assertEquals(HostActivity.class.getName(), org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()
                    .getComponent().getClassName());
        }
        EvvitraVideoBaseManager[] videos = {new EvvitraTtVideoViewUtils(host, entry("")),
                new EvvitraGdtVideoViewUtils(host, false, entry(""), null),
                new EvvitraKsVideoViewUtils(host, false, entry("0"), null),
                new EvvitraBDVideoViewUtils(host, entry(""))};
        for (EvvitraVideoBaseManager video : videos) {
            Ex.calls.clear();
            video.initVideoBaseManager(LAST, 1080, 1920, Ex.print(EvvitraRewardViewListener.class));
            assertTrue(Ex.awaitCall("onRewardVideoRequestFailed", 2000));
            assertEquals(Ex.calls.toString(), 1, Ex.calls.size());
        }
    }
}
