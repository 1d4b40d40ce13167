/*
 * Loads a server-configured, ordered list of native self-render ad sources for a slot and tries
 * them one at a time until one builds a view manager. showNativeScene or showNativeView resets the
 * indexes and calls requestAds, whose callback stores dataList and starts getAdData. getAdData
 * picks the next entry, builds the matching platform view utils and hands this manager to it. A
 * "mammut" entry fetches a secondary list, and getAdData reads that list until isLastRequest
 * switches back. Indexes, lists, secondaryActive and viewManager are shared across these
 * asynchronous callbacks, and the show methods return the static instance set by initNative.
 */
package evvitra.cn.manager.natives;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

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
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * 自渲染管理类
 */

public class NativeManagerSelfRender extends EvvitraMultiManager {

    /**
     * Log tag used when an adapter class cannot be constructed in getAdData.
     */
    private final static String TAG = "NativeManagerSelfRender";
    /**
     * Index of the next entry in dataList. getAdData increments it after each attempt, so during
     * the secondary phase dataIndex - 1 is the entry that started that phase.
     */
    private int dataIndex = 0;
    /**
     * Primary list from a status-0 response; null until loaded and again after onDestroy.
     */
    private List<MulAdData.DataBean> dataList;
    //当前广告的视图管理对象
    private EvvitraBaseViewManager viewManager;
    //广告位
    private String adId;
    //当前页面的上下文对象
    private Activity activity;
    //承接自渲染的回调
    private EvvitraNativeViewListener<NativeFeedsData> viewListener;
    //单例
    private static NativeManagerSelfRender instance;
    //二跳
    private int secondaryIndex = 0;
    /**
     * Filled from a status-0 secondary response and read with secondaryIndex while secondaryActive
     * is true.
     */
    private List<MulAdData.DataBean> secondaryDataList;
    //是否开启二跳
    private boolean secondaryActive = false;

    //回调
    private NativeAdStatusChangeListener statusListener;
    //图片宽度
    private int imageWidth;
    //图片高度
    private int imageHeight;

    /**
     * Stored here and passed to the view manager in getAdData, so it must be set before that call
     * to take effect.
     */
    public NativeManagerSelfRender setNativeAdStatusChangeListener(NativeAdStatusChangeListener statusListener) {
        this.statusListener = statusListener;
        // Returns this object, not the static instance that a later initNative replaces.
        return this;
    }

    /**
     * Width and height are passed to getBaseNativeSelfRender; if this is never called, both stay
     * 0.
     */
    public NativeManagerSelfRender setImageAcceptedSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        return this;
    }

    /**
     * 初始化
     */
    public synchronized static NativeManagerSelfRender initNative() {
        // Each call replaces the static instance with a fresh object, so no state from an earlier
        // instance carries over.
        instance = new NativeManagerSelfRender();
        return instance;
    }

    /**
     * 不用传宽高接口
     *
     * @param context        上下文对象
     * @param slotId         广告位id
     * @param viewListener   回调
     * @return NativeManagerSelfRender
     */
    public NativeManagerSelfRender showNativeScene(Activity context, String slotId, EvvitraNativeViewListener<NativeFeedsData> viewListener) {
        // Resetting both indexes makes each new show start from the first entry of the list.
        dataIndex = 0;
        secondaryIndex = 0;
        this.activity = context;
        this.viewListener = viewListener;
        // checkRule with type MA and 3 maps slotId to an ad id; an empty result reports code 10
        // and skips the network request.
        adId = EvvitraBaseADManager.getInstance().checkRule(slotId, EvvitraBaseADManager.HttpMethodType.MA, 3);
        if (TextUtils.isEmpty(adId)) {
            if (viewListener != null) {
                viewListener.onNativeRequestFailed(slotId, 10, "广告位ID无效");
            }
            // Returns the static instance, not this object; it is null unless initNative ran.
            return instance;
        }
        requestAds();
        return instance;
    }

    /**
     * Same flow as showNativeScene, but the given id is used as is, without checkRule.
     */
    public NativeManagerSelfRender showNativeView(Activity context, String adId, EvvitraNativeViewListener<NativeFeedsData> viewListener) {
        dataIndex = 0;
        secondaryIndex = 0;
        this.activity = context;
        this.viewListener = viewListener;
        this.adId = adId;
        if (TextUtils.isEmpty(adId)) {
            if (viewListener != null) {
                viewListener.onNativeRequestFailed(adId, 10, "广告位ID无效");
            }
            return instance;
        }
        requestAds();
        return instance;
    }

    /**
     * 请求服务端广告位配制
     */
    private void requestAds() {
        // Cleared so a secondary phase left over from an earlier run does not redirect getAdData
        // into the old secondary list.
        secondaryActive = false;
        // Primary request: false and 3 select the primary list for adId. The callback below drives
        // the rest of the flow.
        EvvitraHttpUtil.loadMulAd(activity, false, adId, EvvitraBaseADManager.getInstance().getAppId(), 3, MulAdData.class, new EvvitraNetCallBack() {

            @Override
            public void onSuccess(Object response) {
                MulAdData data = (MulAdData) response;
                handleMulAd(data);
            }

            public void handleMulAd(MulAdData data) {
                // A null response ends here with no listener callback.
                if (data == null) {
                    return;
                }
                switch (data.getStatus()) {
                    case 0:
                        // Status 0 keeps the list and starts trying entries from dataIndex 0.
                        dataList = data.getData();
                        //按次序请求广告
                        getAdData();
                        break;
                    case 1:
                        if (viewListener != null) {
                            viewListener.onNativeShowFailed(adId, 20, "没有配置发送列表");
                        }
                        break;
                    case 2:
                        if (viewListener != null) {
                            viewListener.onNativeShowFailed(adId, 21, "参数检查不通过，或广告位不是SDK对接");
                        }
                        break;
                    default:
                        //状态码错误
                        int errorCode = data == null ? 102 : data.getStatus();
                        String errorMessage = data == null ? "暂无广告" : "" + data.getStatus();
                        RequestListenerUtil.setRequestListenerError(adId, errorCode, "" + errorMessage, viewListener);
                        break;

                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Network failure passes the transport code and message straight to the listener.
                RequestListenerUtil.setRequestListenerError(adId, code, msg, viewListener);
            }
        });
    }

    /**
     * 按次序请求下一个广告
     */
    @Override
    public void getAdData() {
        if (this.activity == null) {
            if (viewListener != null) {
                viewListener.onNativeShowFailed(adId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (viewListener != null) {
                viewListener.onNativeShowFailed(adId, 10, "广告位ID无效");
            }
            return;
        }
        //当前播放次序上的广告对象
        MulAdData.DataBean dataBean = null, prevDataBean = null;

        // In the secondary phase, running past the end of secondaryDataList returns without any
        // callback.
        if (secondaryActive) {
            //检查二跳数组是否越界
            if (secondaryDataList == null || secondaryIndex >= secondaryDataList.size()) {
                return;
            }
            dataBean = secondaryDataList.get(secondaryIndex);
            // Because dataIndex was already incremented after the "mammut" entry, dataIndex - 1
            // points back to that entry. It is passed to adapters as the previous entry.
            prevDataBean = dataList.get(dataIndex - 1);
        } else {
            //检查首次播放集合是否越界
            if (dataList == null || dataIndex >= dataList.size()) {
                // Running past the end of the primary list reports code 102.
                RequestListenerUtil.setRequestListenerError(adId, 102, "暂无广告", viewListener);
                return;
            }
            dataBean = dataList.get(dataIndex);
        }

        // A null entry stops the attempt silently without advancing either index.
        if (dataBean == null) {
            return;
        }
        // The previous manager is destroyed first, so only one view manager is live at a time.
        if (viewManager != null) {
            //销毁上一次广告
            viewManager.onDestroy();
            viewManager = null;
        }

        //根据sdktype匹配相应广告
        String sdkType = "";
        // Stays true when an adapter was expected. The "mammut" and unknown branches set it false,
        // so a null viewManager there does not trigger a retry with the next entry.
        boolean adapterCase = true;
        // Secondary entries are keyed by sdkid and primary entries by sdkname, which is why each
        // platform has both a name case and a numeric case, for example "gdt" and "40".
        if (secondaryActive) {
            sdkType = dataBean.getSdkid();
        } else {
            sdkType = dataBean.getSdkname();
        }

        switch (sdkType) {
            case "vl":
            case "0":
                // evvitra sdk
                try {
                    viewManager = new EvvitraViewUtils(activity, secondaryActive, dataBean, prevDataBean, 4097);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                }
                break;
            case "baidu":
                try {
                    viewManager = new EvvitraBDViewUtils(activity, dataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                }
                break;
            case "gdt":
            case "40":
                try {
                    viewManager = new EvvitraGdtViewUtils(activity, secondaryActive, dataBean, prevDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                }
                break;
            case "ks":
            case "145":
                try {
                    viewManager = new EvvitraKsViewUtils(activity, secondaryActive, dataBean, prevDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraKsViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraKsViewUtils not find:" + e.toString());
                }
                break;
            case "mintegral":
            case "171":
                try {
                    viewManager = new EvvitraBirdViewUtils(activity, secondaryActive, dataBean, prevDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                }
                break;
            case "csj":
                try {
                    viewManager = new EvvitraTtViewUtils(activity, dataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                }
                break;
            case "inmobi":
                try {
                    viewManager = new EvvitraIMBViewUtils(activity,  dataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                }
                break;
            case "mammut":
                // 请求二跳广告列表
                requestSecondaryAds(dataBean);
                adapterCase = false;
                break;
            default:
                // An unrecognised type reports 102 and stops. adapterCase is false, so no further
                // entries are tried.
                RequestListenerUtil.setRequestListenerError(adId, 102, "暂无广告Sdkid", viewListener);
                adapterCase = false;
                break;
        }
        // The index advances before the manager is handed over, so any later getAdData call tries
        // the following entry instead of repeating this one.
        if (secondaryActive) {
            secondaryIndex++;
        } else {
            dataIndex++;
        }
        if (viewManager != null) {
            // This object is handed over, with the size set by setImageAcceptedSize (0 x 0
            // if never set).
            viewManager.getBaseNativeSelfRender(this, imageWidth, imageHeight, viewListener, statusListener);
        } else if (adapterCase) {
            if (isLastRequest()) {
                RequestListenerUtil.setRequestListenerError(adId, 102, "暂无广告", viewListener);
            } else {
                getAdData();
            }
        }
    }

    /**
     * 二跳请求
     *
     * @param dataBean 广告对象
     */
    private void requestSecondaryAds(MulAdData.DataBean dataBean) {
        // An invalid secondary entry reports code 10 and does not call getAdData, so trying stops
        // here.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getSlotid()) || TextUtils.isEmpty(dataBean.getAppid())) {
            //有效性判断
            if (viewListener != null) {
                viewListener.onNativeRequestFailed(adId, 10, "广告位ID无效");
            }
            return;
        }
        String slotId = dataBean.getSlotid();
        String appId = dataBean.getAppid();
        // Secondary request: true and 0, with the entry's own slot id and app id instead of the
        // primary ones.
        EvvitraHttpUtil.loadMulAd(activity, true, slotId, appId, 0, MulAdData.class, new EvvitraNetCallBack() {

            @Override
            public void onSuccess(Object response) {
                MulAdData data = (MulAdData) response;
                handleSecondaryMulAd(data);
            }

            public void handleSecondaryMulAd(MulAdData data) {
                // A null response, a failure, or a non-zero status all call getAdData with
                // secondaryActive still false, so the primary list continues at its next entry.
                if (data == null) {
                    getAdData();
                    return;
                }
                //是否有二跳数据
                if (data.getStatus() == 0) {
                    //打开二跳请求记录
                    secondaryDataList = data.getData();
                    // From here on, getAdData reads secondaryDataList starting at secondaryIndex.
                    secondaryActive = true;
                }
                getAdData();
            }

            @Override
            public void onFail(int code, String msg) {
                getAdData();
            }
        });
    }

    /**
     * 是否最后一次请求
     *
     * @return true:是最后一次
     */
    @Override
    public boolean isLastRequest() {
        boolean lastRequest = ListBounds.isOutOfBounds(dataList, dataIndex);
        boolean secondRequest = ListBounds.isOutOfBounds(secondaryDataList, secondaryIndex);
        // When both lists are exhausted, the result is true. When only the secondary list is done,
        // the method leaves the secondary phase, resets secondaryIndex, and returns the primary
        // result. While secondary entries remain, it returns false. Because it changes state, the
        // next getAdData after such a switch reads dataList again.
        if (secondaryActive) {
            //判断二跳请求是否结束，结束后再判断主跳
            if (secondRequest) {
                if (lastRequest) {
                    return true;
                } else {
                    secondaryActive = false;
                    secondaryIndex = 0;
                }
            } else {
                lastRequest = false;
            }
        }
        return lastRequest;
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        // Releases the live adapter before the listener and lists are dropped.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }

        if (viewListener != null) {
            viewListener = null;
        }

        if (dataList != null) {
            // clear() also empties the list object taken from the server response, not just this
            // reference.
            dataList.clear();
            dataList = null;
        }
        if (secondaryDataList != null) {
            secondaryDataList.clear();
            secondaryDataList = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (secondaryDataList != null) {
            secondaryDataList.clear();
            secondaryDataList = null;
        }
        // Clearing the static field makes the show methods return null until initNative runs
        // again.
        if (instance != null) {
            instance = null;
        }
    }
}
