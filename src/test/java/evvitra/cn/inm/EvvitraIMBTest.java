package evvitra.cn.inm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;
import evvitra.example.jobs.InmobiJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraIMBTest {

    /** Each ad kind of the inmobi job through its manager: the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("inmobi", InmobiJob.KINDS, "inmobi", false);
    }
}
