package evvitra.cn.ks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.KsJob;
import evvitra.example.jobs.NetworkJobCheck;

@RunWith(RobolectricTestRunner.class)
public class EvvitraKsViewUtilsTest {

    /** Each ad kind of the adapter (video through the video adapter) fails over, shows, tracks and reports. */
    @Test
    public void eachKindFailsOverShowsAndTracks() throws Exception {
        NetworkJobCheck.runAll(new KsJob(), "ks", "ks", KsJob.KINDS);
    }
}
