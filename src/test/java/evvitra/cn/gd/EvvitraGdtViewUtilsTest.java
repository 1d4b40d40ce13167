package evvitra.cn.gd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;
import evvitra.example.jobs.GdtJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraGdtViewUtilsTest {

    /** Each ad kind of the gdt job through its manager: the first entry, of another network, fails over to the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("gdt", GdtJob.KINDS, "gdt", true);
    }
}
