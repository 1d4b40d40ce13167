package evvitra.cn.sig;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;
import evvitra.example.jobs.SigJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraSigTest {

    /** Each ad kind of the sig job through its manager: the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("sig", SigJob.KINDS, "sigmob", false);
        // the last kind run, the video, played to its end and rewarded the user
        assertTrue(Ex.calls.toString(), Ex.called("onRewardVideoFinish") && Ex.called("onRewardVideoVerify"));
    }
}
