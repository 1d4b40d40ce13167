package evvitra.cn.base.network.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.cn.base.network.api.HttpConfig;
import evvitra.cn.inter.javabean.LdpBean;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.example.Ex;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvvitraHttpUtilTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eachErrorReachesOnFailOnce() {
        String url = Ex.start();
        AdServer.route("/plain/", request -> AdServer.Response.text(200, "neither encrypted nor json"));
        // HTTP error: no such route
        HttpConfig.setServer(url + "/missing");
        EvvitraHttpUtil.loadMulAd(Ex.host(), false, "1002", "app", 2, MulAdData.class, Ex.print(EvvitraNetCallBack.class));
        assertOneCall("onFail(1005, ");
        // decrypt failure: an answer that should be encrypted and isn't
        HttpConfig.setServer(url + "/plain");
        EvvitraHttpUtil.loadMulAd(Ex.host(), false, "1002", "app", 2, MulAdData.class, Ex.print(EvvitraNetCallBack.class));
        assertOneCall("onFail(1002, ");
        // unparsable body
        EvvitraHttpUtil.ldp(url + "/plain/ldp", LdpBean.class, Ex.print(EvvitraNetCallBack.class));
        assertOneCall("onFail(1009, ");
    }

    private static void assertOneCall(String start) {
        Ex.awaitCall("onFail", 5000);
        Ex.idle(300);
        assertEquals(1, Ex.calls.size());
        assertEquals(start, Ex.calls.get(0).substring(0, start.length()));
        Ex.calls.clear();
    }
}
