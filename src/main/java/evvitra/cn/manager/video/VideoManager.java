/*
 * Runs a rewarded-video ad waterfall from one shared instance. An entry method resets the cursors
 * and fetches an entry list for an ad position. getAdData then walks that list one entry at a
 * time, destroying the previous adapter and building the one whose key matches the entry. An entry
 * keyed "mammut" starts a second fetch, and the backup list it returns is walked in place of the
 * main list. When that list runs out, isLastRequest switches back to the main list. isReady,
 * showVideo and the lifecycle methods forward to the adapter currently held, and onDestroy drops
 * both lists, the listener and the shared instance.
 */
package evvitra.cn.manager.video;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.tc.EvvitraTcVideoViewUtils;
import cn.evvitra.evvitra_oneway.EvvitraOneWayVideoViewUtils;
import cn.evvitra.evvitra_ylb.EvvitraYlbVideoViewUtils;

import java.io.File;
import java.util.List;

import evvitra.cn.ad.EvvitraVideoViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.bd.EvvitraBDVideoViewUtils;
import evvitra.cn.bird.EvvitraBirdVideoViewUtils;
import evvitra.cn.gd.EvvitraGdtVideoViewUtils;
import evvitra.cn.hy.EvvitraHyVideoViewUtils;
import evvitra.cn.inm.EvvitraIMBVideoViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.ks.EvvitraKsVideoViewUtils;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.sig.EvvitraSigVideoViewUtils;
import evvitra.cn.tt.EvvitraTtVideoViewUtils;

/**
 * 视频多接口请求管理者
 */
public class VideoManager extends EvvitraMultiManager {
    private static final String TAG = "VideoManager";

    // 广告数据集合
    private List<MulAdData.DataBean> adDataList;
    // 请求广告数据接口成功
    private boolean dataLoaded = false;
    //广告位id
    private String adPositionId;
    //广告数据请求到的时间
    private long loadTime;
    //广告数据对象
    private BaseData baseData;
    //回调接口
    EvvitraRewardViewListener listener;


    //缓存视频名称
    private String videoName;

    // 当前使用的 manager
    private EvvitraVideoBaseManager adManager;

    //activity上下文
    private Activity activity;

    //加载的图片宽度
    private int imageAcceptedWidth;
    //加载的图片高度
    private int imageAcceptedHeight;
    //视频横竖屏标记
    private int videoOrientation = -1;
    //视频填充模式
    private int scalingModel;

    //广告数据循环索引
    private int adIndex = 0;
    // 新增的备选数据集合
    private List<MulAdData.DataBean> backupAdDataList;
    /**
     * Reset to 0 by both entry methods, and by isLastRequest when the backup list runs out while
     * main entries remain.
     */
    private int backupIndex = 0;         // 当前使用的备选数据索引
    /**
     * Set only after a backup fetch returns status 0, and cleared by requestAd and isLastRequest.
     * It decides which list getAdData reads and whether entries are matched by sdkid or by
     * sdkname.
     */
    private boolean usingBackup = false;   // 是否正在使用备选数据

    /**
     * Public and cleared by onDestroy, so the next getInstance call builds a fresh manager with
     * empty lists and zeroed cursors.
     */
    public static VideoManager instance;

    /**
     * Synchronized so that two threads making the first call cannot create two managers.
     */
    public synchronized static VideoManager getInstance() {//同步锁
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    /**
     * These sizes are read only when getAdData hands them to a newly built adapter through
     * initVideoBaseManager, so they must be set before a request to have any effect.
     */
    public void setImageAcceptedSize(int imageAcceptedWidth, int imageAcceptedHeight) {
        this.imageAcceptedWidth = imageAcceptedWidth;
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    /**
     * Like the orientation below, the scaling mode reaches only the adapter built for the keys "0"
     * and "vl", and it is read when that adapter is constructed.
     */
    public void setAdScalingModel(int scalingModel) {
        this.scalingModel = scalingModel;
    }

    public int getAdScalingModel() {
        return scalingModel;
    }

    /**
     * Stays -1 until it is set, and that value is what the "0"/"vl" adapter receives if the caller
     * never sets it.
     */
    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    /**
     * Stores the checkRule result as the position ID and resets both cursors and the cached load
     * state. It then fetches the entry list, and every outcome is reported through the listener
     * given here.
     */
    public void getEvviTraVideoScene(Activity activity, String adPositionId, EvvitraRewardViewListener listener) {
        this.listener = listener;
        this.activity = activity;
        //广告位id checkRule
        this.adPositionId = EvvitraBaseADManager.getInstance().checkRule(adPositionId, EvvitraBaseADManager.HttpMethodType.MA, 14);
        //重置循环索引和相关变量
        dataLoaded = false;
        adIndex = 0;
        backupIndex = 0;
        loadTime = 0;
        baseData = null;
        videoName = "";
        requestAd(adPositionId);
    }

    /**
     * Does the same reset and fetch as getEvviTraVideoScene, but stores the position ID as given,
     * without checkRule.
     */
    public void getEvviTraVideoView(Activity activity, String adPositionId, EvvitraRewardViewListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.adPositionId = adPositionId;
        //重置
        dataLoaded = false;
        adIndex = 0;
        backupIndex = 0;
        loadTime = 0;
        baseData = null;
        videoName = "";
        requestAd(adPositionId);
    }

    /**
     * 获取广告数据
     */
    private void requestAd(final String adPositionId) {
        // A new fetch always starts on the main list, even when an earlier run ended inside a
        // backup list.
        usingBackup = false;
        // The request is keyed on the field, which holds the checkRule result when called from
        // getEvviTraVideoScene; the parameter only reaches the invalid-ID callback.
        if (!TextUtils.isEmpty(this.adPositionId)) {
            //获取合并后的请求广告接口
            EvvitraHttpUtil.loadMulAd(activity, false, this.adPositionId, EvvitraBaseADManager.getInstance().getAppId(), 14, MulAdData.class, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object model) {
                    handleAdResponse((MulAdData) model);
                }

                private void handleAdResponse(MulAdData model) {
                    if (model != null) {
                        // Status 0 starts the waterfall at index 0. Statuses 1 and 2 report play
                        // failures with codes 20 and 21. Any other status is reported with the
                        // status itself as the code and its decimal string as the message, so
                        // status 5 gives code 5 and message "5".
                        switch (model.getStatus()) {
                            case 0: //OK
                                //广告数据集合
                                adDataList = model.getData();
                                //获取到数据，调用接口从第一个开始拉取数据
                                getAdData();
                                break;
                            case 1: //没有配置发送列表
                                if (listener != null) {
                                    listener.onRewardVideoPlayFailed(VideoManager.this.adPositionId, 20, "\u6ca1\u6709\u914d\u7f6e\u53d1\u9001\u5217\u8868");
                                }
                                break;
                            case 2://参数检查不通过 或 广告位不是SDK对接
                                if (listener != null) {
                                    listener.onRewardVideoPlayFailed(VideoManager.this.adPositionId, 21, "\u53c2\u6570\u68c0\u67e5\u4e0d\u901a\u8fc7\uff0c\u6216\u5e7f\u544a\u4f4d\u4e0d\u662fSDK\u5bf9\u63a5");
                                }
                                break;
                            default:
                                int errorCode = model == null ? 102 : model.getStatus();
                                String errorMessage = model == null ? "\u6682\u65e0\u5e7f\u544a" : model.getStatus() + "";

                                RequestListenerUtil.setRequestListenerError(VideoManager.this.adPositionId, errorCode, errorMessage + "", listener);
                                break;
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // A transport failure passes the callback's own code and message straight
                    // through to the listener.
                    RequestListenerUtil.setRequestListenerError(VideoManager.this.adPositionId, code, msg, listener);
                }
            });
        } else {
            if (null != listener) {
                listener.onRewardVideoRequestFailed(adPositionId, 10, "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
        }
    }


    /**
     * 获取广告数据
     */
    @Override
    public void getAdData() {
        // Both guards run on every step of the waterfall, including steps re-entered from the
        // backup callback or from the retry below, and each stops the waterfall with code 19 or
        // 10.
        if (activity == null) {
            if (null != listener) {
                listener.onRewardVideoPlayFailed(adPositionId, 19, "Context is NUll,\u68c0\u67e5\u4e0a\u4e0b\u6587\u5bf9\u8c61");
            }
            return;
        }
        if (TextUtils.isEmpty(adPositionId)) {
            if (null != listener) {
                listener.onRewardVideoPlayFailed(adPositionId, 10, "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
            return;
        }
        MulAdData.DataBean currentAdData = null;
        MulAdData.DataBean lastAdData = null;  // 前一个广告数据

        // In backup mode, a missing or exhausted list returns without any callback. The only
        // return to the main list happens in isLastRequest.
        if (usingBackup) {
            // 使用备选数据
            if (adDataList == null || backupAdDataList == null || backupIndex >= backupAdDataList.size()) {
                return;
            }
            currentAdData = backupAdDataList.get(backupIndex);
            // 主循环的前一个数据
            lastAdData = adDataList.get(adIndex - 1);
        } else {
            // 使用主数据
            if (adDataList == null || adIndex >= adDataList.size()) {
                // Running past the end of the main list, or having no list at all, ends the
                // waterfall with code 102.
                RequestListenerUtil.setRequestListenerError(adPositionId, 102, "\u6682\u65e0\u5e7f\u544a", listener);
                return;
            }
            currentAdData = adDataList.get(adIndex);
            lastAdData = null;  // 使用主数据时没有前一个数据
        }

        if (currentAdData != null) {
            // Only one adapter is held at a time. The previous one is destroyed before the next
            // entry is tried, even when the new entry yields no adapter.
            if (adManager != null) {
                adManager.onDestroy();
                adManager = null;
            }

            boolean noAdapter = false;
            // Backup entries are matched on sdkid and main entries on sdkname, which is why most
            // cases list both a name and a numeric key. Most constructors also receive usingBackup
            // and lastAdData.
            switch (usingBackup ? currentAdData.getSdkid() : currentAdData.getSdkname()) {
                case "0"://自研SDK
                case "vl": //自研SDK
                    // A constructor that throws, or that fails with an Error such as a class that
                    // cannot be loaded, is only logged. adManager stays null, and the code after
                    // the switch then moves on to the next entry.
                    try {
                        adManager = new EvvitraVideoViewUtils(activity, usingBackup, currentAdData, videoOrientation, scalingModel);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                    }
                    break;
                case "csj": //穿山甲
                    try {
                        adManager = new EvvitraTtVideoViewUtils(activity, currentAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraTtVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraTtVideoViewUtils not find:" + e.toString());
                    }
                    break;
                case "inmobi": //inmobi
                    try {
                        adManager = new EvvitraIMBVideoViewUtils(activity, currentAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraIMBVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraIMBVideoViewUtils not find:" + e.toString());
                    }
                    break;
                case "baidu": //百度
                    try {
                        adManager = new EvvitraBDVideoViewUtils(activity, currentAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraBDVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraBDVideoViewUtils not find:" + e.toString());
                    }
                    break;
                case "ks": //快手
                case "145"://快手SDK
                    try {
                        adManager = new EvvitraKsVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraKsVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraKsVideoViewUtils not find:" + e.toString());
                    }
                    break;
                case "mintegral": //mintegral
                case "171":
                    try {
                        adManager = new EvvitraBirdVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                    }
                    break;
                // No adapter is built here. The entry's slot and app IDs drive an asynchronous
                // backup fetch whose callback re-enters getAdData. noAdapter keeps this call from
                // also moving on by itself.
                case "mammut": //mammut，请求备选数据
                    requestBackupAd(currentAdData);
                    noAdapter = true;
                    break;
                case "gdt": //广点通
                case "40": //广点通
                    try {
                        adManager = new EvvitraGdtVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraGdtVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraGdtVideoViewUtils not find:" + e.toString());
                    }
                    break;
                case "sigmob": //sigmob
                case "96"://sigmob
                    try {
                        adManager = new EvvitraSigVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraSigVideoViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraSigVideoViewUtils not find:" + e.toString());
                    }
                    break;
                case "oneway": //oneway
                case "200":
                    adManager = new EvvitraOneWayVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    break;
                case "ylb": //ylb
                case "199": //ylb
                    adManager = new EvvitraYlbVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    break;
                case "173": //tc
                    adManager = new EvvitraTcVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    break;
                case "153":
                    adManager = new EvvitraHyVideoViewUtils(activity, usingBackup, currentAdData, lastAdData);
                    break;
                // An unknown key ends the waterfall with code 102 instead of trying the next
                // entry.
                default:
                    RequestListenerUtil.setRequestListenerError(adPositionId, 102, "\u6682\u65e0\u5e7f\u544aSdkid", listener);
                    noAdapter = true;
                    break;
            }
            // The cursor advances before the adapter is initialised or the next entry is tried, so
            // any later getAdData call reads the following entry. For example, picking main[0]
            // leaves adIndex at 1.
            if (usingBackup) {
                backupIndex++;
            } else {
                adIndex++;
            }
            if (adManager != null) {
                // The adapter receives this manager, the stored image size and the listener.
                adManager.initVideoBaseManager(this, imageAcceptedWidth, imageAcceptedHeight, listener);
            } else if (!noAdapter) {
                // A manager that could not be built hands on to the next entry, or ends the list
                // with 102.
                if (isLastRequest()) {
                    // Reached when an adapter for the last remaining entry could not be
                    // constructed. Otherwise getAdData recurses straight into the next entry.
                    RequestListenerUtil.setRequestListenerError(adPositionId, 102, "\u6682\u65e0\u5e7f\u544a", listener);
                } else {
                    getAdData();
                }
            }
        }
    }

    /**************************************************操作接口***************************************************/

    /**
     * 视频是否ready
     *
     * @return
     */
    public boolean isReady() {
        // When an adapter is held, its answer is returned as is. The cached-data check below
        // applies only when no adapter is held.
        if (adManager != null) {
            return adManager.isReady();
        } else {
            // Being ready needs cached data, the loaded flag and an age of at most 15 minutes
            // since loadTime. For example, data loaded 10 minutes ago gives true, while data
            // loaded 16 minutes ago gives false.
            if (baseData != null) {
                if (dataLoaded) {
                    // 15 * 60 * 1000 = 900000 ms. Past that the cached files under the "evvitra"
                    // directory are deleted on a background thread and the ad counts as not ready.
                    if (System.currentTimeMillis() - loadTime > 15 * 60 * 1000) { // 15分钟过期
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //清除缓存文件
                                FileUtil.delAllFile(FileUtil.getExternalStorageDirctory(activity, "evvitra"));
                            }
                        }.start();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 视频播放
     */
    public void showVideo() {
        // Playback goes through the held adapter's onShow. Without an adapter, the cached path
        // requires ready data and a non-empty videoName.
        if (adManager != null) {
            adManager.onShow();
        } else {
            if (baseData != null && isReady() && !TextUtils.isEmpty(videoName)) {
                String videoUrl = FileUtil.getExternalStorageDirctory(activity, "evvitra") + videoName + ".mp4";
                File videoFile = new File(videoUrl);
                if (!videoFile.exists()) {
                }
            }
        }
    }

    /**
     * @return
     */
    public EvvitraRewardViewListener getVideoViewListener() {
        // Returns the listener from the latest entry call, or null after onDestroy.
        return listener;
    }

    // 发起备选数据请求
    private void requestBackupAd(MulAdData.DataBean currentData) {
        // Both the slot ID and the app ID are required. Without them, the request-failed callback
        // fires with code 10 and the waterfall does not continue.
        if (currentData != null
                && !TextUtils.isEmpty(currentData.getSlotid())
                && !TextUtils.isEmpty(currentData.getAppid())) {

            String slotId = currentData.getSlotid();
            String appId = currentData.getAppid();


            // Unlike the main fetch, this one passes true and 0 and uses the entry's own slot and
            // app IDs instead of the stored position and app ID.
            EvvitraHttpUtil.loadMulAd(activity, true, slotId, appId, 0, MulAdData.class, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object model) {
                    handleBackupAdResponse((MulAdData) model);
                }

                private void handleBackupAdResponse(MulAdData model) {
                    if (model != null) {
                        // Only status 0 switches to the backup list. Any other status, a null
                        // response or a failure resumes the main list at the entry after the one
                        // that started this fetch, because adIndex was already advanced.
                        if (model.getStatus() == 0) { // 有备选数据
                            backupAdDataList = model.getData();
                            usingBackup = true;
                            getAdData();
                        } else { // 无备选数据
                            getAdData();
                        }
                    } else {
                        getAdData();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // 即使失败也继续执行主流程逻辑
                    getAdData();
                }
            });
        } else {
            if (listener != null) {
                listener.onRewardVideoRequestFailed(adPositionId, 10, "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
        }
    }


    /**
     * 是否是主数据最后一条
     *
     * @return
     */
    @Override
    public boolean isLastRequest() {
        // Each list is checked through ListBounds.isOutOfBounds with its current cursor.
        boolean isMainComplete = ListBounds.isOutOfBounds(adDataList, adIndex);
        boolean isBackupComplete = ListBounds.isOutOfBounds(backupAdDataList, backupIndex);

        // 当主数据完成 备选也完成 返回true
        if (usingBackup) {
            // Running out of backup entries while main entries remain does not end the waterfall.
            // As a side effect, the flag is cleared and the backup cursor reset, so the next
            // getAdData reads the main list. For example, with three main entries where entry 1
            // started a two-entry backup list, adIndex is 2 once both backups are used, so this
            // returns false and main entry 2 is tried next.
            if (isBackupComplete) {
                if (isMainComplete) {
                    // 主备均完成
                    return true;
                } else {
                    // 主数据未完，退回主数据
                    usingBackup = false;
                    backupIndex = 0; // 重置备选索引
                    return false;
                }
            }
            // While backup entries remain, the answer is false whatever the state of the main
            // list.
            return false;
        }

        // 未使用备选数据时返回主数据是否完成
        return isMainComplete;
    }


    /**************************** activty 生命周期控制 **********************/
    public void onPause() {
        // Pause and resume reach only the adapter currently held. With none held they do nothing.
        if (adManager != null)
            adManager.onPause();
    }

    public void onResume() {
        if (adManager != null)
            adManager.onResume();
    }

    /**
     * After this call, a later getInstance builds a new manager. A caller that kept a reference to
     * this one is left with null lists and no listener.
     */
    public void onDestroy() {
        // 销毁当前 manager
        if (adManager != null)
            adManager.onDestroy();
        // 清空主数据
        if (adDataList != null) {
            adDataList.clear();
            adDataList = null;
        }
        // 清空备选数据
        if (backupAdDataList != null) {
            backupAdDataList.clear();
            backupAdDataList = null;
        }
        instance = null;
        if (listener != null) {
            listener = null;
        }
    }
}
