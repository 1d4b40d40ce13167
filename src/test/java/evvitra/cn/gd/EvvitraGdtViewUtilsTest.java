package evvitra.cn.gd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;
import evvitra.example.jobs.GdtJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraGdtViewUtilsTest {

    /** Each ad kind of the gdt job through its manager: the first entry, of another network, fails over to the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("gdt", GdtJob.KINDS, "gdt", true);
    }

    /** The self-render ad reports its load under the key that its exposure and click carry. */
    @Test
    public void selfRenderCallbacksCarryOneKey() throws Exception {
        JobCheck.run("gdt self-render");
        JobCheck.used("self-render");
        assertEquals(Ex.args("onNativeExposure")[0], Ex.args("onNativeRequestSuccess")[0]);
        assertEquals(Ex.args("onNativeClicked")[0], Ex.args("onNativeRequestSuccess")[0]);
    }
}
