package evvitra.cn.ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Random;

import evvitra.cn.base.config.EvvitraMulConstants;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.DownloadCallBack;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 自研激励视频: fetches the own reward video of a slot (vtype 2, its mp4 address in adm), keeps the mp4 in
 * the "evvitra" cache directory and reports it cached; onShow plays it in VideoViewActivity.
 */
public class EvvitraVideoViewUtils extends EvvitraVideoBaseManager {
    /** A cached video is shown within 15 minutes, as VideoManager's own cache rule. */
    private static final long CACHE_MILLIS = 15 * 60 * 1000;
    private Activity activity;
    private boolean backupFlag;
    private MulAdData.DataBean primaryData;
    private int orientation;
    private int scalingModel;
    private String slotId;
    private String adKey;
    private EvvitraRewardViewListener rewardViewListener;
    private BaseData adData;
    private String videoName;
    private long loadTime;
    private Call downloadCall;

    public EvvitraVideoViewUtils(Activity activity, boolean backupFlag, MulAdData.DataBean primaryData, int orientation, int scalingModel) {
        this.activity = activity;
        this.backupFlag = backupFlag;
        this.primaryData = primaryData;
        this.orientation = orientation;
        this.scalingModel = scalingModel;
        if (primaryData != null) {
            slotId = primaryData.getSlotid();
        }
        adKey = "V_" + slotId;
    }

    @Override
    public void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener) {
        rewardViewListener = listener;
        if (EvvitraMultUtils.isVideoNotReady(primaryData, activity, adKey, listener)) {
            return;
        }
        EvvitraHttpUtil.getAdData(activity, backupFlag, slotId, EvvitraMulConstants.EVVITRA_VIDEO_ID, BaseData.class,
                new EvvitraNetCallBack<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        if (data.getStatus() != 0 && data.getStatus() != 101) {
                            getRequestFailedToNextAD(adKey, data.getStatus(), "" + data.getStatus());
                        } else if (data.getVtype() != 2 || data.getVideo() == null || TextUtils.isEmpty(data.getAdm())) {
                            getRequestFailedToNextAD(adKey, 5, "SDK暂不支持此类型广告");
                        } else {
                            downloadVideo(data);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getRequestFailedToNextAD(adKey, code, msg);
                    }
                });
    }

    private void downloadVideo(final BaseData data) {
        final String name = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(10000);
        downloadCall = HttpUtils.getInstance().downLoad(data.getAdm(), new DownloadCallBack() {
            @Override
            public void onSuccess(ResponseBody body) {
                FileUtil.writeResponseBodyToDisk(activity, body, name, new FileUtil.WriteToSdcardCallBack() {
                    @Override
                    public void writeFinish(boolean success) {
                        if (!success) {
                            getRequestFailedToNextAD(adKey, 9, "视频下载失败");
                            return;
                        }
                        adData = data;
                        videoName = name;
                        loadTime = System.currentTimeMillis();
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), null);
                        }
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoCached(adKey);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                getRequestFailedToNextAD(adKey, 9, "视频下载失败");
            }
        });
    }

    @Override
    public boolean isReady() {
        return adData != null && System.currentTimeMillis() - loadTime < CACHE_MILLIS;
    }

    /**
     * Plays the cached video once: VideoViewActivity reports play start, finish, verify, click and close
     * to the listener and deletes the file when it ends.
     */
    @Override
    public void onShow() {
        if (!isReady()) {
            getPlayFailedToNextAD(adKey);
            return;
        }
        VideoViewActivity.setRewardListener(rewardViewListener);
        activity.startActivity(new Intent(activity, VideoViewActivity.class)
                .putExtra("data", adData)
                .putExtra("videoName", videoName)
                .putExtra("adOrientation", orientation)
                .putExtra("adScalingModel", scalingModel));
        adData = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (downloadCall != null) {
            downloadCall.cancel();
            downloadCall = null;
        }
    }
}
