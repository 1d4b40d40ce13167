/*
 * Fans one placement's ad request out to every cached ad source and gathers their results for a
 * single waiting task. load looks up the instances for the placement ID and resets the shared
 * state. It then starts each source's cached CustomAdEvent with this object as listener and hands
 * a LoadFinishTask to TaskExecutor. Each source answers through onSuccess or onFailure, which
 * count loadLatch down once. An AN success sets anLoaded and posts its rendering at once, and any
 * other success is kept in loadedAd. The public fields are read by LoadFinishTask and ShowAdTask
 * once the latch opens.
 */
package app.ad.load;

import android.app.Activity;

import ad.config.AdEventCache;
import ad.config.SdkConstants;
import app.ad.callback.AdListener;
import app.ad.model.AdSlot;
import app.ad.model.AdInstance;
import app.ad.render.PlacementCache;
import app.ads.net.HttpRequest;
import app.analytics.event.TaskExecutor;
import app.common.util.AdLog;
import app.common.util.UiHandler;

import com.jd.ad.sdk.core.event.CustomAdEvent;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader implements AdListener {

    // 等待广告请求返回结果的锁
    public CountDownLatch loadLatch;
    // 请求广告后保存的广告事件
    public List<CustomAdEvent> events = new ArrayList<>();
    // 非 AN 广告源加载成功的广告
    public AdInstance loadedAd = null;
    // 标志 AN 广告源已加载成功
    public AtomicBoolean anLoaded = new AtomicBoolean(false);


    // region singleton

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, so getInstance returns one shared loader,
         * though the public constructor still allows other instances.
         */
        public static AdLoader instance = new AdLoader();
    }

    public AdLoader() {
    }

    /**
     * Instances for the current placement, as PlacementCache returns them; both callbacks look the
     * reported placement ID up here to find which source answered.
     */
    public Map<String, AdInstance> adsByPlacement;

    public static AdLoader getInstance() {
        return InstanceHolder.instance;
    }

    // endregion

    public void load(final Activity activity, final JadPlacementParams params, final HttpRequest.ResponseListener listener) {
        // 根据广告位ID获取待加载的广告实例
        adsByPlacement = PlacementCache.filterByAppId(params.getPlacementId());
        AdLog.log("[work] Load ins's size: " + adsByPlacement.size());

        if (adsByPlacement == null || adsByPlacement.size() <= 0) {
            listener.onFailure("All No Fill");
            return;
        }
        // One count per instance, so the latch opens only after each source has reported once,
        // either by callback or by the null-event path below.
        loadLatch = new CountDownLatch(adsByPlacement.size());
        // each load starts without an earlier load's events, loaded ad or AN success
        events.clear();
        loadedAd = null;
        anLoaded.set(false);
        for(Map.Entry<String, AdInstance> entry: adsByPlacement.entrySet()) {
            final AdInstance adInstance = entry.getValue();
            AdSlot slot = new AdSlot.Builder().placementId(adInstance.getPlacementId()).adId(adInstance.getAdId())
                    .size(params.getWidth(), params.getHeight()).rootView(params.getRootView())
                    .timeout(params.getTimeout()).deepLink(params.isSupportDeepLink()).build();
            // 获取缓存的事件对象
            CustomAdEvent event = AdEventCache.SingletonHolder.INSTANCE.get(adInstance);
            if (event != null) {
                AdLog.log("[work] event start: " + slot.getPlacementId());
                // 加载
                event.loadAd(activity, slot, this);
                events.add(event);
            } else {
                // With no cached event, this instance fails at once, which still counts it down;
                // without that the waiting task would never wake.
                AdLog.log("[work] event [null] placementId: " + slot.getPlacementId());
                // 广告源对象为空，手动触发一次onFailure
                this.onFailure(slot.getPlacementId());
            }
        }
        // 开启一个线程，避免阻塞主线程，该线程会等待所有广告平台广告加载完毕
        TaskExecutor.execute(new LoadFinishTask(this, listener));
    }


    @Override
    public void onSuccess(String placementId) {
        AdLog.log("[work] success " + placementId);
        handleLoaded(placementId);
        // Counted down only after handleLoaded, so the result is recorded before the waiting task
        // can read it.
        loadLatch.countDown();
    }

    @Override
    public void onFailure(String placementId) {
        AdLog.log("[work] fail " + placementId + ", count: " + loadLatch.getCount());
        // A lookup miss still counts down, so an unknown ID cannot leave the latch waiting.
        AdInstance loadedAd = adsByPlacement.get(placementId);
        if (loadedAd == null) {
            AdLog.log("[work] fail ins null  " + placementId);
            loadLatch.countDown();
            return;
        }

        // The source is matched by comparing the AN enum's ordinal with the instance's numeric id.
        if (SdkConstants.AdSource.AN.ordinal() == loadedAd.getId()) {
            // AN 广告源加载失败
            anLoaded.set(false);
        }
        loadLatch.countDown();
    }

    /**
     * Records a success: AN sets anLoaded and posts LoadAdTask to the main thread, while any other
     * source overwrites loadedAd, so when several succeed the last one to report is the one shown.
     */
    private void handleLoaded(String placementId) {
        AdInstance loadedAd = adsByPlacement.get(placementId);
        if (loadedAd == null) {
            AdLog.log("[work] success ins null  " + placementId);
            return;
        }
        if (SdkConstants.AdSource.AN.ordinal() == loadedAd.getId()) {
            anLoaded.set(true);
            AdLog.log("[work] jd load & w ");
            // 防止阻塞，切换到主线程更新UI
            UiHandler.post(new LoadAdTask(this, loadedAd));
        } else {
            // 其他广告源：记录加载成功的广告
            this.loadedAd = loadedAd;
        }
    }

}
