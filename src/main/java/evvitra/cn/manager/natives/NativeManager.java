/*
 * Loads native ads for one slot by fetching an ordered channel list and trying its entries in turn
 * until one can build a view manager that renders. showNativeScene passes the slot through
 * checkRule and showNativeView takes it as given; both reset the cursors and call loadAds, whose
 * success handler stores dataList and starts getAdData. A mammut entry fetches a forwarded list
 * that getAdData walks with its own cursor, falling back to the main list when it is spent, and
 * code 102 is reported once the main list runs out. Results go to the EvvitraNativeViewListener,
 * and statusListener is handed to each view manager.
 */
package evvitra.cn.manager.natives;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import cn.evvitra.evvitra_oneway.EvvitraOneWayViewUtils;
import cn.evvitra.tc.EvvitraTcViewUtils;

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
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * Unlike DrawManager, this class keeps its failure handling inside getAdData: a failed
 * construction loops on to the next entry, and the end of the main list reports the final error.
 */
public class NativeManager extends EvvitraMultiManager {
    /**
     * 原生广告管理类
     */
    private static NativeManager instance = null;
    /**
     * 日志标签
     */
    private final static String logTag = "NativeManager";
    /**
     * 回调
     */
    private EvvitraNativeViewListener<NativeFeedsData> nativeListener;
    /**
     * activity
     */
    private Activity activity;
    /**
     * adId
     */
    private String slotId;
    /**
     * 广告期望宽高
     */
    private int acceptedWidth;
    /**
     * 广告期望宽高
     */
    private int acceptedHeight;
    /**
     * 渠道数据
     */
    private List<MulAdData.DataBean> dataList;
    /**
     * 转发后渠道数据
     */
    private List<MulAdData.DataBean> backupDataList;

    /**
     * dataList index
     */
    private int dataIndex = 0;

    /**
     * backup index
     */
    private int backupIndex = 0;

    /**
     * 是否使用转发列表
     */
    private boolean useBackupList = false;

    /**
     * view状态管理
     */
    private EvvitraBaseViewManager viewManager;
    /**
     * 广告加载监听统一回调
     */
    private NativeAdStatusChangeListener statusListener;

    /**
     * 广告加载监听统一回调
     */
    public NativeManager setNativeAdStatusChangeListener(NativeAdStatusChangeListener listener) {
        // Returns this manager, not the shared instance that a later initNative replaces.
        this.statusListener = listener;
        return this;
    }

    /**
     * 设置广告接受希望的尺寸
     */
    public NativeManager setImageAcceptedSize(int acceptedWidth, int acceptedHeight) {
        // Both sizes start at 0 and are passed unchanged to getBaseNative, and nothing here checks
        // their range.
        this.acceptedWidth = acceptedWidth;
        this.acceptedHeight = acceptedHeight;
        return this;
    }

    /**
     * 初始化原生管理类
     */
    public static synchronized NativeManager initNative() {
        // Each call replaces the shared instance that the show methods return.
        instance = new NativeManager();
        return instance;
    }

    /**
     * 接口调用
     *
     * @param mActivity          上下文对象
     * @param adId               广告位id
     * @param nativeViewListener 回调
     */
    public NativeManager showNativeScene(Activity mActivity, String adId, EvvitraNativeViewListener<NativeFeedsData> nativeViewListener) {
        // The cursors are zeroed here and the forwarded flag in loadAds. An invalid id is reported
        // against adId as passed in, not against the value checkRule returned.
        dataIndex = 0;
        backupIndex = 0;
        this.activity = mActivity;
        this.nativeListener = nativeViewListener;
        this.slotId = EvvitraBaseADManager.getInstance().checkRule(adId, EvvitraBaseADManager.HttpMethodType.MA, 3);
        if (TextUtils.isEmpty(slotId)) {
            if (nativeViewListener != null) {
                nativeViewListener.onNativeRequestFailed(adId, 10,
                        "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
            return instance;
        }
        loadAds();
        return instance;
    }

    /**
     * Follows the same flow as showNativeScene, but adId is used directly with no checkRule step,
     * so only an empty id is rejected.
     */
    public NativeManager showNativeView(Activity mActivity, String adId, EvvitraNativeViewListener<NativeFeedsData> nativeViewListener) {
        dataIndex = 0;
        backupIndex = 0;
        this.activity = mActivity;
        this.nativeListener = nativeViewListener;
        this.slotId = adId;
        if (TextUtils.isEmpty(adId)) {
            if (nativeViewListener != null) {
                nativeViewListener.onNativeRequestFailed(adId, 10,
                        "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
            return instance;
        }
        loadAds();
        return instance;
    }

    /**
     * Resetting the forwarded flag here covers both show methods, which have already zeroed the
     * cursors.
     */
    private void loadAds() {
        useBackupList = false;
        EvvitraHttpUtil.loadMulAd(activity, false, slotId, EvvitraBaseADManager.getInstance().getAppId(), 3, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object resData) {
                handleResponse((MulAdData) resData);

            }

            public void handleResponse(MulAdData adData) {
                if (adData != null) {
                    int status = adData.getStatus();
                    // Only status 0 starts the channel walk. Statuses 1 and 2 go to
                    // onNativeShowFailed with codes 20 and 21, whereas an invalid id earlier used
                    // onNativeRequestFailed.
                    switch (status) {
                        case 0:
                            dataList = adData.getData();
                            getAdData();
                            break;
                        case 1:
                            if (nativeListener != null) {
                                nativeListener.onNativeShowFailed(slotId, 20,
                                        "\u6ca1\u6709\u914d\u7f6e\u53d1\u9001\u5217\u8868");
                            }
                            break;
                        case 2:
                            if (nativeListener != null) {
                                nativeListener.onNativeShowFailed(slotId, 21,
                                        "\u53c2\u6570\u68c0\u67e5\u4e0d\u901a\u8fc7\uff0c\u6216\u5e7f\u544a\u4f4d\u4e0d\u662fSDK\u5bf9\u63a5");
                            }
                            break;
                        // Other statuses reuse the status as code and message, so status 7 gives
                        // code 7 and message "7". adData cannot be null here because of the outer
                        // check.
                        default:
                            int error_code = adData == null ? 102 : adData.getStatus();
                            String error_msg = adData == null ? "\u6682\u65e0\u5e7f\u544a" : adData.getStatus() + "";
                            RequestListenerUtil.setRequestListenerError(slotId, error_code, error_msg + "", nativeListener);
                            break;
                    }
                }
            }

            // A failed main request ends the load: the HTTP layer's code and message go straight
            // to the listener and no channel is tried.
            @Override
            public void onFail(int code, String msg) {
                RequestListenerUtil.setRequestListenerError(slotId, code, msg, nativeListener);
            }
        });
    }

    /**
     * 请求广告数据
     */
    @Override
    public void getAdData() {
        // getAdData is re-entered from loadMammutAd's callback and from itself, so these guards
        // run before every step, and either one stops the walk without trying further entries.
        if (activity == null) {
            if (nativeListener != null) {
                nativeListener.onNativeShowFailed(slotId, 19,
                        "Context is NUll,\u68c0\u67e5\u4e0a\u4e0b\u6587\u5bf9\u8c61");
            }
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            if (nativeListener != null) {
                nativeListener.onNativeShowFailed(slotId, 10,
                        "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
            return;
        }
        MulAdData.DataBean dataBean = null;
        MulAdData.DataBean oldDataBean = null;
        if (useBackupList) {
            // An exhausted or missing forwarded list hands back to the main list.
            if (backupDataList == null || backupIndex >= backupDataList.size()) {
                useBackupList = false;
                backupIndex = 0;
                // The recursive call then reads the main list at the unchanged dataIndex, so the
                // entry after the mammut one runs next.
                getAdData();
                return;
            }
            dataBean = backupDataList.get(backupIndex);
            // The main entry just consumed, the mammut one, sits at dataIndex - 1 because the
            // cursor advanced past it: with that entry at index 1, dataIndex is 2 and get(1)
            // returns it. It is passed to the forwarded view managers as oldDataBean.
            oldDataBean = dataList.get(dataIndex - 1);
        } else {
            // Running out of main entries ends the walk with code 102. Entries that failed to
            // construct before this point were only logged, not reported.
            if (dataList == null || dataIndex >= dataList.size()) {
                RequestListenerUtil.setRequestListenerError(slotId, 102, "\u6682\u65e0\u5e7f\u544a", nativeListener);
                return;
            }
            dataBean = dataList.get(dataIndex);
        }

        // A null entry ends the walk silently, with the cursor left where it is.
        if (dataBean != null) {
            if (viewManager != null) {
                //如果之前view不为空，关闭，重新new一个
                viewManager.onDestroy();
                viewManager = null;
            }
            // skipRender marks the cases that must not go on to the next entry: mammut continues
            // in its own callback, and an unknown key has already been reported.
            boolean skipRender = false;
            // Forwarded entries are matched by sdkid and main entries by sdkname, so several
            // channels list both a name and a numeric key.
            switch (useBackupList ? dataBean.getSdkid() : dataBean.getSdkname()) {
                case "mammut":
                    loadMammutAd(dataBean);
                    skipRender = true;
                    break;
                case "40":
                case "gdt":
                    // A failed construction leaves viewManager null with skipRender false, so the
                    // step below moves straight on to the next entry. The gdt, mintegral, vl, ks,
                    // 173 and oneway constructors also receive the forwarded flag and oldDataBean,
                    // while baidu, csj and inmobi get only the entry.
                    try {
                        viewManager = new EvvitraGdtViewUtils(activity, useBackupList, dataBean, oldDataBean);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraGdtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraGdtViewUtils not find:" + e.toString());
                    }
                    break;
                case "baidu":
                    try {
                        viewManager = new EvvitraBDViewUtils(activity, dataBean);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraBDViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraBDViewUtils not find:" + e.toString());
                    }
                    break;
                case "mintegral":
                case "171":
                    try {
                        viewManager = new EvvitraBirdViewUtils(activity, useBackupList, dataBean, oldDataBean);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraBirdViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraBirdViewUtils not find:" + e.toString());
                    }
                    break;
                case "0":
                case "vl":
                    try {
                        viewManager = new EvvitraViewUtils(activity, useBackupList, dataBean, oldDataBean, 4097);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraViewUtils not find:" + e.toString());
                    }
                    break;
                case "ks":
                case "145":
                    try {
                        viewManager = new EvvitraKsViewUtils(activity, useBackupList, dataBean, oldDataBean);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraKsViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraKsViewUtils not find:" + e.toString());
                    }
                    break;
                case "csj":
                    try {
                        viewManager = new EvvitraTtViewUtils(activity, dataBean);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    }
                    break;
                case "inmobi":
                    try {
                        viewManager = new EvvitraIMBViewUtils(activity, dataBean);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraIMBViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraIMBViewUtils not find:" + e.toString());
                    }
                    break;
                case "173":
                    viewManager = new EvvitraTcViewUtils(activity, useBackupList, dataBean, oldDataBean);
                    break;
                case "oneway":
                case "200":
                    viewManager = new EvvitraOneWayViewUtils(activity, useBackupList, dataBean, oldDataBean);
                    break;
                default:
                    RequestListenerUtil.setRequestListenerError(slotId, 102, "\u6682\u65e0\u5e7f\u544aSdkid", nativeListener);
                    skipRender = true;
                    break;
            }
            // Advancing before rendering means that dataIndex - 1 points at this entry if it was
            // mammut, and that a retry through getAdData starts at the next entry.
            if (useBackupList) {
                backupIndex++;
            } else {
                dataIndex++;
            }
            //尝试渲染广告
            EvvitraBaseViewManager managerCache = viewManager;
            if (managerCache != null) {
                // This manager is passed, so the result comes back to the load that asked for it.
                managerCache.getBaseNative(this, acceptedWidth, acceptedHeight, nativeListener, statusListener);
            } else if (!skipRender) {
                // Each failed construction adds one nested call, until an entry renders, a guard
                // stops the walk, or the main list runs out.
                getAdData();
            }
        }
    }


    /**
     * loadMammutAd
     *
     * @param dataBean
     */
    private void loadMammutAd(MulAdData.DataBean dataBean) {
        // An entry without both a slot id and an app id reports code 10 through
        // onNativeRequestFailed and stops the walk.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getSlotid()) && !TextUtils.isEmpty(dataBean.getAppid())) {
            String slotid = dataBean.getSlotid();
            String appid = dataBean.getAppid();
            // Unlike the draw flow, every failure below resumes getAdData on whichever list is
            // active, without consulting isLastRequest.
            EvvitraHttpUtil.loadMulAd(activity, true, slotid, appid, 0, MulAdData.class, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object resData) {
                    handleResponse((MulAdData) resData);

                }

                public void handleResponse(MulAdData mulAdData) {
                    if (mulAdData != null) {
                        int status = mulAdData.getStatus();
                        if (status != 0) {
                            getAdData();
                        } else {
                            // Status 0 replaces any earlier forwarded list and switches to
                            // forwarded mode. backupIndex is left as it is, so the walk starts
                            // wherever that cursor stands.
                            backupDataList = mulAdData.getData();
                            useBackupList = true;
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
            if (nativeListener != null) {
                nativeListener.onNativeRequestFailed(slotId, 10,
                        "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
        }
    }


    /**
     * @return 是否最后一次请求
     */
    @Override
    public boolean isLastRequest() {
        //渠道数据是否已取完
        boolean lastData = ListBounds.isOutOfBounds(dataList, dataIndex);
        //渠道转发后数据
        boolean lastBackup = ListBounds.isOutOfBounds(backupDataList, backupIndex);
        // Changes state as well as answering: in forwarded mode, when the forwarded list is out of
        // range but the main one is not, it returns to main mode, zeroes backupIndex and answers
        // false.
        if (useBackupList) {
            if (lastBackup) {
                if (lastData) {
                    return true;
                } else {
                    useBackupList = false;
                    backupIndex = 0;
                }
            }
        } else {
            // In main mode the answer depends only on dataIndex against dataList, and any leftover
            // forwarded list is ignored.
            return lastData;
        }
        return false;
    }

    /**
     * The listener is dropped as well, so nothing is reported after this. The show methods return
     * null once the shared instance is cleared.
     */
    public void onDestroy() {
        // The live view manager is destroyed before the lists are dropped, in the same order
        // getAdData uses when it replaces one.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (nativeListener != null) {
            nativeListener = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (backupDataList != null) {
            backupDataList.clear();
            backupDataList = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (backupDataList != null) {
            backupDataList.clear();
            backupDataList = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
