package evvitra.cn.ad;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evvitra.cn.ad.view.imageview.AdImgView;
import evvitra.cn.ad.view.video.AdVideoView;

/** The first commit's hand-written R numbers reach the compiled layouts, with the view types the code casts. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Test
    public void layoutsInflateByTheirPinnedIds() {
        View nativeView = View.inflate(RuntimeEnvironment.getApplication(), R.layout.evvitra_native_view, null);
        assertSame(nativeView, nativeView.findViewById(R.id.nativeLayout));
        assertTrue(nativeView.findViewById(R.id.rl_image) instanceof LinearLayout);
        assertTrue(nativeView.findViewById(R.id.ll_big_image) instanceof RelativeLayout);
        View video = View.inflate(RuntimeEnvironment.getApplication(), R.layout.evvitra_reward_video, null);
        assertTrue(video.findViewById(R.id.adVideoView) instanceof AdVideoView);
        assertTrue(video.findViewById(R.id.iv_evvitra_reward_end_image) instanceof AdImgView);
        assertTrue(video.findViewById(R.id.rl_evvitra_reward_closed) instanceof RelativeLayout);
    }
}
