package evvitra.cn.bd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.BdJob;
import evvitra.example.jobs.NetworkJobCheck;

@RunWith(RobolectricTestRunner.class)
public class EvvitraBDViewUtilsTest {

    /** Each ad kind of the adapter (video through the video adapter) fails over, shows, tracks and reports. */
    @Test
    public void eachKindFailsOverShowsAndTracks() throws Exception {
        NetworkJobCheck.runAll(new BdJob(), "bd", "baidu", BdJob.KINDS);
    }
}
