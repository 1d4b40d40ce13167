package evvitra.cn.ks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;
import evvitra.example.jobs.KsJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraKsViewUtilsTest {

    /** Each ad kind of the ks job through its manager: the first entry, of another network, fails over to the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("ks", KsJob.KINDS, "ks", true);
    }
}
