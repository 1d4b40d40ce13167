package evvitra.cn.ad;

import static evvitra.cn.ad.EvvitraViewUtilsTest.awaitServer;
import static evvitra.cn.ad.EvvitraViewUtilsTest.find;
import static evvitra.cn.ad.EvvitraViewUtilsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvvitraVideoViewUtilsTest {

    @Test
    public void rewardVideoCachesPlaysRewardsAndCloses() {
        Ex.start();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Ads.init(host);
        VideoManager video = Ads.video(host, "1014", Ex.print(EvvitraRewardViewListener.class));
        assertTrue(Ex.awaitCall("onRewardVideoCached", 10000));
        assertTrue(video.isReady());
        File[] cached = new File(FileUtil.getExternalStorageDirctory(host, "evvitra")).listFiles();
        assertEquals(1, cached.length);
        assertEquals(new File(AdServer.class.getResource("evvitra.mp4").getPath()).length(), cached[0].length());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached[0].getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));

        video.showVideo();
        assertFalse(video.isReady());
        Activity player = Ex.launchStarted();
        View page = player.getWindow().getDecorView();
        Ex.advance(1000);
        assertTrue(Ex.called("onRewardVideoPlayStart"));
        // sound on at start, then the user mutes it
        assertTrue(awaitServer("/evvitra/track/unmute"));
        assertTrue(AdServer.received("/evvitra/track/mute").isEmpty());
        find(page, CheckBox.class).performClick();
        assertTrue(awaitServer("/evvitra/track/mute"));
        Ex.advance(5000);
        assertTrue(Ex.called("onRewardVideoFinish"));
        assertFalse(Ex.called("onRewardVideoVerify"));
        assertTrue(awaitServer("/evvitra/track/succ"));

        assertTrue(awaitServer("/evvitra/track/imp"));
        page.findViewById(R.id.iv_evvitra_reward_end_image).performClick();
        assertTrue(Ex.called("onRewardVideoClicked"));
        assertEquals("[EvviTraWebViewActivity]", started().toString());
        page.findViewById(R.id.iv_evvitra_reward_closed).performClick();
        assertTrue(Ex.calls.contains("onRewardVideoClosed(vl-video)"));
        assertTrue(Ex.calls.contains("onRewardVideoVerify(vl-video)"));
        assertTrue(player.isFinishing());
    }

    /** A video that the user muted stays muted when its screen pauses and resumes. */
    @Test
    public void aMutedVideoStaysMutedWhenThePlayerResumes() {
        Ex.start();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Ads.init(host);
        VideoManager video = Ads.video(host, "1014", Ex.print(EvvitraRewardViewListener.class));
        assertTrue(Ex.awaitCall("onRewardVideoCached", 10000));
        File[] cached = new File(FileUtil.getExternalStorageDirctory(host, "evvitra")).listFiles();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached[0].getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        video.showVideo();
        Activity player = Ex.launchStarted();
        Ex.advance(1000);
        assertTrue(awaitServer("/evvitra/track/unmute"));
        find(player.getWindow().getDecorView(), CheckBox.class).performClick();
        assertTrue(awaitServer("/evvitra/track/mute"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        Ex.advance(1000);
        Ex.idle(500);
        assertEquals(1, AdServer.received("/evvitra/track/unmute").size());
    }
}
