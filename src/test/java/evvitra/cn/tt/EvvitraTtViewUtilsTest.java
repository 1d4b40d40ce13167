package evvitra.cn.tt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;
import evvitra.example.jobs.TtJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraTtViewUtilsTest {

    /** Each ad kind of the tt job through its manager: the first entry, of another network, fails over to the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("tt", TtJob.KINDS, "csj", true);
    }
}
