package com.pelridex.sdk.ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pelridex.sdk.R;
import com.pelridex.sdk.ad.AdHelper;
import com.pelridex.sdk.ad.component.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import evvitra.example.Ex;
import evvitra.example.jobs.YlbJob;
import standin.server.AdServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ylb reward video, loaded and shown through the ylb adapter (YlbJob.show). */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLandscapeActivityTest {

    @Before
    public void setUp() {
        Ex.start();
    }

    private static List<String> events() {
        Ex.idle(200);
        List<String> events = new ArrayList<>();
        for (AdServer.Request request : AdServer.received("/pelridex/track")) {
            String detail = request.param("code") != null ? request.param("code") : request.param("component");
            events.add(request.param("event") + (detail == null ? "" : detail));
        }
        return events;
    }

    private static String rewardCalls() {
        List<String> calls = new ArrayList<>();
        for (String call : Ex.calls) {
            if (call.startsWith("onRewardVideo")) {
                calls.add(call);
            }
        }
        return calls.toString();
    }

    private static Activity watch(String slot) throws Exception {
        Activity ad = YlbJob.show(Ex.host(), slot, 300);
        Ex.advance(3400);
        assertTrue(YlbJob.shown(ad, R.id.reward_ad_cover));
        return ad;
    }

    @Test
    public void countsDownRewardsAtTheEndAndCloses() throws Exception {
        Activity ad = YlbJob.show(Ex.host(), "ylb-video", 300);
        Ex.advance(300);
        assertEquals("3秒", YlbJob.text(ad, R.id.reward_ad_countdown).toString());
        assertFalse(YlbJob.shown(ad, R.id.reward_ad_jump));
        Ex.advance(1000);
        assertEquals("2秒", YlbJob.text(ad, R.id.reward_ad_countdown).toString());
        assertTrue(YlbJob.shown(ad, R.id.reward_ad_jump));
        assertFalse(YlbJob.shown(ad, R.id.reward_ad_cover));
        Ex.advance(2100);
        assertTrue(YlbJob.shown(ad, R.id.reward_ad_cover));
        assertFalse(YlbJob.shown(ad, R.id.reward_ad_bottom_bar));
        Ex.click(ad.findViewById(R.id.reward_ad_close));
        assertTrue(ad.isFinishing());
        assertEquals("[onRewardVideoCached(YLB_ylb-video), onRewardVideoPlayStart(YLB_ylb-video), onRewardVideoVerify(YLB_ylb-video), "
                + "onRewardVideoFinish(YLB_ylb-video), onRewardVideoClosed(YLB_ylb-video)]", rewardCalls());
        assertEquals("[component_show0, impression, video_start, component_show1, video_complete, reward, close]", events().toString());
        // once gone, the Activity leaves no ad or host listener in the cache
        ((RewardVideoLandscapeActivity) ad).onDestroy();
        assertNull(AdHelper.getCachedAd(ad.getIntent().getStringExtra("ad_cache_index")));
    }

    @Test
    public void skipAsksPausesAndGivesNoReward() throws Exception {
        Activity ad = YlbJob.show(Ex.host(), "ylb-video", 300);
        Ex.advance(1300);
        YlbJob.skip(ad, AlertDialog.BUTTON_NEGATIVE);
        Ex.click(ad.findViewById(R.id.reward_ad_jump));
        Ex.advance(5000);
        assertEquals("2秒", YlbJob.text(ad, R.id.reward_ad_countdown).toString());
        assertFalse(YlbJob.shown(ad, R.id.reward_ad_cover));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ex.advance(5000);
        assertTrue(YlbJob.shown(ad, R.id.reward_ad_cover));
        assertFalse(Ex.called("onRewardVideoVerify"));
        assertTrue(events().contains("skip"));
        assertFalse(events().contains("reward"));
    }

    @Test
    public void coverClickActsByInteractionType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Ex.click(watch("ylb-video").findViewById(R.id.reward_ad_cover));
        Intent landing = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdServer.url() + "/pelridex/landing/ylb-1001", landing.getDataString());

        Ex.click(watch("ylb-wechat").findViewById(R.id.reward_ad_cover));
        assertEquals("weixin://", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pelridex_demo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Activity app = watch("ylb-app");
        assertEquals("立即下载", YlbJob.text(app, R.id.reward_ad_cover_action).toString());
        Ex.click(app.findViewById(R.id.reward_ad_cover));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Ex.runStartedServices();
        assertTrue(Ex.await(() -> YlbJob.text(app, R.id.reward_ad_cover_action).toString().equals("立即安装"), 5000));
        assertEquals(AdServer.file("pelridex-app.apk").length, DownloadService.getApkFile(context, "com.pelridex.demo.game").length());
        assertEquals(3, Collections.frequency(events(), "click1"));
    }

    @Test
    public void loadTimeoutReportsAndCloses() throws Exception {
        Activity ad = YlbJob.show(Ex.host(), "ylb-video", 60000);
        Ex.advance(2900);
        assertFalse(ad.isFinishing());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.reward_ad_loading).getVisibility());
        // not muted: the same icon as once prepared
        ImageView mute = ad.findViewById(R.id.reward_ad_mute);
        assertEquals(R.mipmap.ad_video_mute_on, Shadows.shadowOf(mute.getDrawable()).getCreatedFromResId());
        Ex.advance(200);
        assertTrue(ad.isFinishing());
        assertTrue(events().contains("error60012"));
        assertTrue(Ex.called("onRewardVideoClosed"));
    }

    @Test
    public void unreadableVideoReportsPlayErrorAndCloses() throws Exception {
        Activity ad = YlbJob.show(Ex.host(), "ylb-broken", 300);
        Ex.advance(100);
        assertTrue(ad.isFinishing());
        assertTrue(events().contains("error60009"));
        assertTrue(Ex.called("onRewardVideoClosed"));
        assertFalse(Ex.called("onRewardVideoVerify"));
    }

    @Test
    public void slotWithoutAdFailsTheRequest() throws Exception {
        assertNull(YlbJob.show(Ex.host(), "ylb-none", 300));
        assertEquals("[onRewardVideoRequestFailed(YLB_ylb-none, 20001, no ad for slot ylb-none)]", rewardCalls());
    }
}
