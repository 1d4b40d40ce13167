package evvitra.cn.manager.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvvitraMulAdManagerTest {

    /** The host's init: AdSdkChecker finds the packaged SDKs, and each waterfall request (main and sub-list) carries them. */
    @Test
    public void initFindsThePackagedSdksThatTheWaterfallRequestsCarry() throws Exception {
        JobCheck.run("banner scene lobby");
        assertEquals(2, AdServer.received("/evvitra/mul").size());
        for (AdServer.Request request : AdServer.received("/evvitra/mul")) {
            assertEquals("40,153,145,96,173,199,200,191,171", request.param("sdkids"));
            assertEquals("baidu,gdt,inmobi,ks,sigmob,csj,ylb,oneway,jd,mammut", request.param("sdknames"));
        }
    }
}
