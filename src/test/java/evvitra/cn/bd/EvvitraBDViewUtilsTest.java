package evvitra.cn.bd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;
import evvitra.example.jobs.BdJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraBDViewUtilsTest {

    /** Each ad kind of the bd job through its manager: the first entry, of another network, fails over to the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("bd", BdJob.KINDS, "baidu", true);
    }
}
