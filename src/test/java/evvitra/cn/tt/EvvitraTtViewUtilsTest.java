package evvitra.cn.tt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.TtJob;
import evvitra.example.jobs.NetworkJobCheck;

@RunWith(RobolectricTestRunner.class)
public class EvvitraTtViewUtilsTest {

    /** Each ad kind of the adapter (video through the video adapter) fails over, shows, tracks and reports. */
    @Test
    public void eachKindFailsOverShowsAndTracks() throws Exception {
        NetworkJobCheck.runAll(new TtJob(), "tt", "csj", TtJob.KINDS);
    }
}
