/*
 * Picks and drives a chain of third-party ad adapters to show one spot ad for an ad slot.
 * showSpotScene or showSpotView resets the cursors and calls loadAd, which fetches the slot's
 * ordered send list. getAdData then takes the next entry, builds the matching adapter and hands it
 * this manager, the image size and the listener. A "mammut" entry fetches a backup list and
 * switches getAdData onto it, and isLastRequest returns to the primary list once that backup list
 * runs out while primary entries remain. The lists, both cursors, the backup flag and the current
 * adapter are mutable state shared by these calls and their network callbacks.
 */
package evvitra.cn.manager.spot;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.tc.EvvitraTcViewUtils;
import cn.evvitra.evvitra_jd.EvvitraJDViewUtils;
import cn.evvitra.evvitra_oneway.EvvitraOneWayViewUtils;

import java.util.List;

import evvitra.cn.ad.EvvitraViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.bd.EvvitraBDViewUtils;
import evvitra.cn.bird.EvvitraBirdViewUtils;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inm.EvvitraIMBViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * Spot广告中间层-SpotManager
 */

public class SpotManager extends EvvitraMultiManager {

    private final static String TAG = SpotManager.class.getSimpleName();
    /**
     * 中间件管理器
     */
    private static SpotManager instance;
    // 图片宽高
    private int imageWidth;
    private int imageHeight;


    /**
     * 初始化中间件管理器
     *
     * @return 返回管理器
     */
    public static synchronized SpotManager initSpot() {
        // Each call replaces the static instance with a fresh manager, dropping any lists, cursors
        // and adapter held by the previous one; the setters and show methods return this static
        // field.
        instance = new SpotManager();
        return instance;
    }

    /**
     * 图片尺寸
     *
     * @param width  图片宽度
     * @param height 图片高度
     * @return 返回管理器
     */
    public SpotManager setImageAcceptedSize(int width, int height) {
        // Read only when getAdData hands off to an adapter through getBaseSpot, so set it before
        // the show call.
        imageWidth = width;
        imageHeight = height;
        // Returns the static instance rather than this; it is null before initSpot and after
        // onDestroy, so chaining needs initSpot first.
        return instance;
    }

    /**
     * Used only by the "vl"/"0" branch of getAdData, passed to the EvvitraViewUtils constructor;
     * other adapters never receive it.
     */
    private int adScalingModel;

    /**
     * 三方拉取返回的素材可能与所需要的尺寸不一致，此处确定素材的填充模式
     *
     * @param scalingModel 填充模式
     * @return 返回管理器
     */
    public SpotManager setAdScalingModel(int scalingModel) {
        this.adScalingModel = scalingModel;
        return instance;
    }

    /**
     * 按场景展示广告，广告位ID先经过规则校验
     *
     * @param activity   上下文
     * @param adSlotId   广告位ID
     * @param vlionbadListener 广告监听器
     * @return 返回管理器
     */
    public SpotManager showSpotScene(
            final Activity activity,
            final String adSlotId,
            EvvitraSpotViewListener vlionbadListener) {
        // Resets both cursors so a repeated show starts at the first entry; inBackupMode is
        // cleared later, by loadAd.
        adIndex = 0;
        backupAdIndex = 0;
        this.activity = activity;
        this.adSlotId = adSlotId;
        // checkRule may replace the caller's id; the checked id is what loadAd requests and what
        // later callbacks report.
        this.adSlotId = EvvitraBaseADManager.getInstance().checkRule(adSlotId, EvvitraBaseADManager.HttpMethodType.MA, 1);//广告位ID
        this.spotListener = vlionbadListener;
        if (TextUtils.isEmpty(this.adSlotId)) {
            if (vlionbadListener != null) {
                // Reports the caller's original id, not the empty checked one, with code 10.
                vlionbadListener.onSpotShowFailed(adSlotId, 10, "广告位ID无效");
            }
            return instance;
        }
        if (activity == null) {
            if (vlionbadListener != null) {
                // Code 11 here means a null activity; it reports the checked id.
                vlionbadListener.onSpotShowFailed(this.adSlotId, 11, "广告未添加布局容器");
            }
            return instance;
        }
        loadAd();
        return instance;
    }

    /**
     * 展示广告
     *
     * @param activity   上下文
     * @param adSlotId   广告位ID
     * @param vlionbadListener 广告监听器
     * @return 返回管理器
     */
    public SpotManager showSpotView(
            final Activity activity,
            final String adSlotId,
            EvvitraSpotViewListener vlionbadListener) {
        adIndex = 0;
        backupAdIndex = 0;
        this.activity = activity;
        this.adSlotId = adSlotId;
        this.spotListener = vlionbadListener;
        // Unlike showSpotScene there is no checkRule pass, so the raw id is requested as given.
        if (TextUtils.isEmpty(adSlotId)) {
            if (vlionbadListener != null) {
                vlionbadListener.onSpotShowFailed(adSlotId, 10, "广告位ID无效");
            }
            return instance;
        }
        if (activity == null) {
            if (vlionbadListener != null) {
                vlionbadListener.onSpotShowFailed(adSlotId, 11, "广告未添加布局容器");
            }
            return instance;
        }
        loadAd();
        return instance;
    }

    private Activity activity;
    private String adSlotId;  // 广告位ID
    private EvvitraSpotViewListener spotListener;  //广告监听器
    /**
     * Primary send list from a status-0 response; getAdData matches its entries by sdkname.
     */
    private List<MulAdData.DataBean> adList; //广告列表
    /**
     * Backup list fetched by a mammut entry; getAdData matches its entries by sdkid, and it is
     * kept until replaced or until onDestroy.
     */
    private List<MulAdData.DataBean> backupAdList; //备胎广告列表
    /**
     * Adapter for the entry being tried; getAdData destroys it before building the next one, and
     * onDestroy destroys it at teardown.
     */
    private EvvitraBaseViewManager viewManager;
    /**
     * Points at the next primary entry to try; it is bumped right after an entry is picked, so
     * while a backup list is active adIndex - 1 is the mammut entry that fetched it.
     */
    private int adIndex = 0; //广告列表Index
    private int backupAdIndex = 0; // 备胎广告列表Index

    /**
     * 请求广告位的发送列表
     */
    private void loadAd() {
        // Clears backup mode before the request so a fresh show walks the primary list first.
        inBackupMode = false;
        // Asynchronous: getAdData runs only from onSuccess with status 0, so nothing is tried
        // before the response arrives.
        EvvitraHttpUtil.loadMulAd(activity, false, adSlotId, EvvitraBaseADManager.getInstance().getAppId(), 1, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleData((MulAdData) data);
            }

            public void handleData(MulAdData data) {
                // A null response ends the flow with no listener callback.
                if (data != null) {
                    switch (data.getStatus()) {
                        case 0:
                            //配置发送列表
                            adList = data.getData();
                            // adIndex is still 0 from the show method, so the first entry is
                            // tried.
                            getAdData();
                            break;
                        case 1:
                            //没有配置发送列表
                            if (spotListener != null) {
                                spotListener.onSpotShowFailed(adSlotId, 20, "没有配置发送列表");
                            }
                            break;
                        case 2:
                            //参数检查不通过，或广告位不是SDK对接
                            if (spotListener != null) {
                                spotListener.onSpotShowFailed(adSlotId, 21, "参数检查不通过，或广告位不是SDK对接");
                            }
                            break;
                        default:
                            // Any other status is forwarded as the error code with its digits as
                            // the message, e.g. status 3 gives code 3 and message "3".
                            int status = data == null ? 102 : data.getStatus();
                            String msg = data == null ? "暂无广告" : data.getStatus() + "";
                            RequestListenerUtil.setRequestListenerError(adSlotId, status, msg + "", spotListener);
                            break;
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The network failure code and message are forwarded unchanged.
                RequestListenerUtil.setRequestListenerError(adSlotId, code, msg, spotListener);
            }
        });
    }

    /**
     * When true, getAdData reads backupAdList at backupAdIndex and matches on sdkid; loadSlot sets
     * it on a status-0 backup response, and loadAd and isLastRequest clear it.
     */
    private boolean inBackupMode = false; // 是否是备胎模式

    /**
     * 循环请求广告获取结果
     */
    @Override
    public void getAdData() {
        // Re-checked on each call because getAdData is re-entered from network callbacks long
        // after the show method ran; code 19 marks a null activity at this stage.
        if (activity == null) {
            if (spotListener != null) {
                spotListener.onSpotShowFailed(adSlotId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adSlotId)) {
            if (spotListener != null) {
                spotListener.onSpotShowFailed(adSlotId, 10, "广告位ID无效");
            }
            return;
        }
        MulAdData.DataBean currentConfig = null;
        MulAdData.DataBean parentConfig = null;

        if (inBackupMode) {
            // An empty or used-up backup list returns here with no callback; leaving backup mode
            // is done by isLastRequest, not here.
            if (backupAdList == null || backupAdIndex >= backupAdList.size()) {
                return;
            }
            currentConfig = backupAdList.get(backupAdIndex);
            // The parent is the primary mammut entry that fetched this backup list, because
            // adIndex was bumped past it; adapters built with a parent receive it.
            parentConfig = adList.get(adIndex - 1);
        } else {
            if (adList == null || adIndex >= adList.size()) {
                // Reached when the primary list is null, empty or exhausted, e.g. a size-3 list at
                // adIndex 3.
                RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告", spotListener);
                return;
            }
            currentConfig = adList.get(adIndex);
        }

        if (currentConfig != null) {
            // The previous adapter is destroyed before a new one is built, so this manager holds
            // at most one live adapter.
            if (viewManager != null) {
                viewManager.onDestroy();
                viewManager = null;
            }
            MulAdData.DataBean nextConfig = currentConfig;

            boolean noAdapter = false;
            // Backup entries are keyed by numeric sdkid strings and primary entries by sdkname, so
            // a case lists both spellings where an adapter supports both; baidu, inmobi and csj
            // match only a name and take no backup flag or parent.
            switch (inBackupMode ? currentConfig.getSdkid() : currentConfig.getSdkname()) {
                case "oneway": //oneway
                case "200": //oneway
                    // Catching Throwable also catches Errors such as NoClassDefFoundError when an
                    // adapter library is absent from the build.
                    try {
                        viewManager = new EvvitraOneWayViewUtils(activity, inBackupMode, nextConfig, parentConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                    }
                    break;
                case "vl": //vl
                case "0": //vl
                    try {
                        viewManager = new EvvitraViewUtils(activity, inBackupMode, nextConfig, parentConfig, adScalingModel);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                    }
                    break;
                case "gdt": //gdt
                case "40": //gdt
                    try {
                        viewManager = new EvvitraGdtViewUtils(activity, inBackupMode, nextConfig, parentConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                    }
                    break;
                case "jd": //jd
                case "191": //jd
                    try {
                        viewManager = new EvvitraJDViewUtils(activity, inBackupMode, nextConfig, parentConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                    }
                    break;
                case "baidu": //baidu
                    try {
                        viewManager = new EvvitraBDViewUtils(activity, nextConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                    }
                    break;
                case "inmobi": //inmobi
                    try {
                        viewManager = new EvvitraIMBViewUtils(activity, nextConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                    }
                    break;
                case "csj": // csj
                    try {
                        viewManager = new EvvitraTtViewUtils(activity, nextConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                    }
                    break;
                case "173": //tc
                    try {
                        viewManager = new EvvitraTcViewUtils(activity, inBackupMode, nextConfig, parentConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                    }
                    break;
                case "171":
                case "mintegral": //mintegral
                    try {
                        viewManager = new EvvitraBirdViewUtils(activity, inBackupMode, nextConfig, parentConfig);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                    }
                    break;
                case "mammut": //备用
                    // loadSlot returns at once and continues the chain from its network callback,
                    // so noAdapter keeps this call from also advancing.
                    loadSlot(nextConfig);
                    noAdapter = true;
                    break;
                default:
                    // An unknown id ends the chain with 102 instead of trying the next entry.
                    RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告Sdkid", spotListener);
                    noAdapter = true;
                    break;
            }

            // The cursor is bumped before the adapter starts, so any later getAdData call begins
            // with the following entry; this is also what makes adIndex - 1 the parent entry.
            if (inBackupMode) {
                backupAdIndex++;
            } else {
                adIndex++;
            }

            // viewManager is still null here after a caught error, for mammut and for the default
            // case, because it was cleared above. A caught error moves on to the next entry, or
            // reports 102 at the end of the list.
            if (viewManager != null) {
                // Passes this manager as the EvvitraMultiManager, whose getAdData and
                // isLastRequest this class overrides, together with the stored image size.
                viewManager.getBaseSpot(this, imageWidth, imageHeight, spotListener);
            } else if (!noAdapter) {
                // isLastRequest may leave backup mode and reset backupAdIndex, in which case the
                // recursive call resumes the primary list at adIndex.
                if (isLastRequest()) {
                    RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告", spotListener);
                } else {
                    getAdData();
                }
            }
        }
    }

    // 加载备胎广告
    private void loadSlot(MulAdData.DataBean config) {
        // Both the backup slot id and app id must be present; otherwise the chain stops with
        // onSpotRequestFailed code 10 and later primary entries are not tried.
        if (config != null && !TextUtils.isEmpty(config.getSlotid()) && !TextUtils.isEmpty(config.getAppid())) {
            String slotId = config.getSlotid();
            String appId = config.getAppid();

            // The backup request passes true and 0 where loadAd passes false and 1.
            EvvitraHttpUtil.loadMulAd(activity, true, slotId, appId, 0, MulAdData.class, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object data) {
                    handleData((MulAdData) data);
                }

                public void handleData(MulAdData data) {
                    if (data != null) {
                        // A non-zero status, null data or a network failure each fall back to the
                        // next primary entry, since adIndex already points past the mammut entry.
                        if (data.getStatus() != 0) {  // 广告位状态非正常,不开启备胎模式
                            getAdData();
                        } else {
                            // backupAdIndex is not reset here; it keeps the value that a show
                            // method or isLastRequest last set.
                            backupAdList = data.getData();
                            inBackupMode = true;
                            getAdData();
                        }
                    } else {
                        getAdData();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    getAdData();
                }
            });
        } else {
            if (spotListener != null) {
                spotListener.onSpotRequestFailed(adSlotId, 10, "广告位ID无效");
            }
        }
    }


    /**
     * Empty: pausing and resuming the manager has no effect on the current adapter.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public boolean isLastRequest() {
        // ListBounds.isOutOfBounds tells whether each cursor has run past its list.
        boolean normalEnd = ListBounds.isOutOfBounds(adList, adIndex);
        boolean backupEnd = ListBounds.isOutOfBounds(backupAdList, backupAdIndex);

        // Example: a backup list of 2 at backupAdIndex 2 and a primary list of 3 at adIndex 2 give
        // backupEnd true and normalEnd false, so backup mode ends and the next getAdData tries
        // adList[2]; if both have ended it returns true.
        if (inBackupMode) {
            if (backupEnd) {
                if (normalEnd) {
                    return true;
                } else {
                    inBackupMode = false;
                    backupAdIndex = 0;
                    return false;
                }
            } else {
                // Backup entries remain, so the chain keeps using the backup list.
                return false;
            }
        } else {
            // Outside backup mode the state of the backup list is ignored.
            return normalEnd;
        }
    }

    public void onDestroy() {
        // Tears down in order: the adapter, then the listener so later callbacks find none, then
        // both lists, then the static instance, so chained setters return null until initSpot runs
        // again.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (spotListener != null) {
            spotListener = null;
        }
        if (adList != null) {
            adList.clear();
            adList = null;
        }
        if (backupAdList != null) {
            backupAdList.clear();
            backupAdList = null;
        }
        instance = null;
    }
}
