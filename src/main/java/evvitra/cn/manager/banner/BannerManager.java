/*
 * Runs a banner ad waterfall. A request for the slot id returns an ordered list of entries, and
 * getAdData tries them one at a time: for each entry it builds the adapter matching that entry's
 * channel key and hands it the container. An entry keyed "mammut" starts a second request; that
 * request's list is tried before the walk goes on to the next outer entry. adIndex, slotIndex and
 * usingSlotList are the shared cursor, and isLastRequest both reads it and may reset it. Callers
 * must call initBanner, set the container and then call a show method; onDestroy releases the
 * adapter and the lists.
 */
package evvitra.cn.manager.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.evvitra.tc.EvvitraTcViewUtils;
import cn.evvitra.evvitra_jd.EvvitraJDViewUtils;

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
import evvitra.cn.hy.EvvitraHyViewUtils;
import evvitra.cn.inm.EvvitraIMBViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.tt.EvvitraTtViewUtils;

public class BannerManager extends EvvitraMultiManager {
    /**
     * Replaced by each initBanner call and cleared by onDestroy; every setter and show method
     * returns it rather than this.
     */
    private static BannerManager instance;
    private static final String TAG = "BannerManager";
    private Activity activity;
    /**
     * Passed only to EvvitraViewUtils.
     */
    private int adScalingModel;
    private ViewGroup bannerContainer;
    /**
     * Passed to the adapter's getBaseBannerView; both stay 0 if setImageAcceptedSize was never
     * called.
     */
    private int acceptedWidth, acceptedHeight;
    private String adSlotId;
    /**
     * Entries from the nested request made for a "mammut" entry; read with slotIndex while
     * usingSlotList is true.
     */
    private List<MulAdData.DataBean> slotDataList;
    /**
     * Entries from the main slot request, in waterfall order.
     */
    private List<MulAdData.DataBean> adDataList;
    /**
     * Index of the next outer entry to try. It is incremented as soon as an entry is dispatched,
     * so adIndex - 1 is the entry last taken.
     */
    private int adIndex = 0;
    private int slotIndex = 0;
    /**
     * True while getAdData reads slotDataList instead of adDataList. It is set when the nested
     * request succeeds, and cleared when the slot list runs out or a new load starts.
     */
    private boolean usingSlotList = false;
    private EvvitraBannerViewListener listener;
    private EvvitraBaseView bannerView;
    private EvvitraBaseViewManager viewManager;

    /**
     * Each call builds a fresh manager, so settings from an earlier chain are not carried over.
     */
    public static synchronized BannerManager initBanner() {
        instance = new BannerManager();
        return instance;
    }

    public BannerManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        // Returns the shared instance, so a chain configures the manager from the latest
        // initBanner.
        return instance;
    }

    public BannerManager setImageAcceptedSize(int width, int height) {
        this.acceptedWidth = width;
        this.acceptedHeight = height;
        return instance;
    }

    public BannerManager setBannerContainer(ViewGroup viewGroup) {
        bannerContainer = viewGroup;
        return instance;
    }

    /**
     * The id first passes through checkRule. An empty result, or no container, fails with code 10
     * via onBannerRequestFailed and reports the caller's original id. Both cursors are reset, so a
     * repeat call restarts the waterfall from the first entry.
     */
    public BannerManager showBannerScene(Activity activity, String adSlotId, EvvitraBannerViewListener listener) {
        adIndex = 0;
        slotIndex = 0;
        this.activity = activity;
        this.listener = listener;
        this.adSlotId = EvvitraBaseADManager.getInstance().checkRule(adSlotId, EvvitraBaseADManager.HttpMethodType.MA, 0);
        if (!TextUtils.isEmpty(this.adSlotId) && bannerContainer != null) {
            loadAd();
        } else {
            if (listener != null) {
                listener.onBannerRequestFailed(adSlotId, 10, "广告位ID无效");
            }
        }
        return instance;
    }

    /**
     * Works like showBannerScene, but uses the id unchanged and reports the invalid case through
     * onBannerShowFailed.
     */
    public BannerManager showBannerView(Activity activity, String adSlotId, EvvitraBannerViewListener listener) {
        adIndex = 0;
        slotIndex = 0;
        this.activity = activity;
        this.listener = listener;
        this.adSlotId = adSlotId;
        if (!TextUtils.isEmpty(adSlotId) && bannerContainer != null) {
            loadAd();
        } else {
            if (listener != null) {
                listener.onBannerShowFailed(adSlotId, 10, "广告位ID无效");
            }
        }
        return instance;
    }

    private void loadAd() {
        // A fresh load always starts on the outer list.
        usingSlotList = false;
        if (bannerView != null) {
            bannerView = null;
        }
        if (viewManager != null) {
            viewManager = null;
        }
        // Fetches the outer list for adSlotId. The result arrives later in the callback, which
        // starts getAdData only on status 0.
        EvvitraHttpUtil.loadMulAd(activity, false, adSlotId, EvvitraBaseADManager.getInstance().getAppId(), 0, MulAdData.class,
                new EvvitraNetCallBack() {
                    /**
                     * 获取广告数据返回数据
                     *
                     * @param object 广告返回数据
                     */
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((MulAdData) object);
                    }

                    /**
                     * 处理返回结果
                     *
                     * @param response 解析广告位数据
                     */
                    public void handleResponse(MulAdData response) {
                        // A null response ends here without notifying the listener.
                        if (response == null) return;

                        int status = response.getStatus();
                        switch (status) {
                            case 0:
                                adDataList = response.getData();
                                getAdData();
                                break;

                            case 1:
                                if (listener != null) {
                                    listener.onBannerRequestFailed(adSlotId, 20,
                                            "没有配置发送列表");
                                }
                                break;

                            case 2:
                                if (listener != null) {
                                    listener.onBannerRequestFailed(adSlotId, 21,
                                            "参数检查不通过，或广告位不是SDK对接");
                                }
                                break;

                            // Any other status is reported with the status as both code and
                            // message; for example, status 5 gives code 5 and message "5".
                            default:
                                int code = 102;
                                String msg = "暂无广告";
                                if (response != null) {
                                    code = response.getStatus();
                                    msg = response.getStatus() + "";
                                }
                                RequestListenerUtil.setRequestListenerError(adSlotId, code, msg, listener);
                                break;
                        }
                    }

                    /**
                     * 获取广告数据失败
                     *
                     * @param status  状态类型
                     * @param message 信息
                     */
                    @Override
                    public void onFail(int status, String message) {
                        RequestListenerUtil.setRequestListenerError(adSlotId, status, message, listener);
                    }
                });
    }

    /**
     * 获取广告数据实体
     */
    @Override
    public void getAdData() {
        // Picks the next waterfall entry and builds its view manager. The container is emptied
        // first, so the previous banner is gone even if this entry fails. The end of the slot list
        // goes back to the outer list; the end of the outer list reports code 102.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        // Checked on every step, since activity is only set by the show methods.
        if (activity == null) {
            if (listener != null) {
                listener.onBannerRequestFailed(adSlotId, 19,
                        "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adSlotId)) {
            if (listener != null) {
                listener.onBannerRequestFailed(adSlotId, 10, "广告位ID无效");
            }
            return;
        }

        MulAdData.DataBean currentData = null;
        MulAdData.DataBean lastData = null;
        if (usingSlotList) {
            if (slotDataList != null && adDataList != null && slotIndex < slotDataList.size()) {
                currentData = slotDataList.get(slotIndex);
                // In slot mode, lastData is the outer entry that led to the nested list. That
                // entry's dispatch already advanced adIndex, so with the "mammut" entry at index
                // 2, adIndex is 3 and get(2) returns it.
                lastData = adDataList.get(adIndex - 1);
            } else {
                // The slot list is used up or missing, so the walk returns to the outer list at
                // the current adIndex. If that list is also used up, the outer branch reports code
                // 102.
                usingSlotList = false;
                slotIndex = 0;
                getAdData();
                return;
            }
        } else {
            if (adDataList != null && adIndex < adDataList.size()) {
                currentData = adDataList.get(adIndex);
            } else {
                // Outer list exhausted or absent: code 102 ends the waterfall.
                RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告", listener);
                return;
            }
        }

        if (currentData == null) return;

        // The previous adapter is released before a new one is chosen. A EvvitraBirdViewUtils is
        // dropped without onDestroy.
        if (viewManager != null) {
            if (viewManager instanceof EvvitraBirdViewUtils) {
                viewManager = null;
            } else {
                viewManager.onDestroy();
                viewManager = null;
            }
        }

        // Slot entries are matched by getSdkid and outer entries by getSdkname; several cases
        // accept more than one key for the same adapter.
        String channel = usingSlotList ? currentData.getSdkid() : currentData.getSdkname();
        boolean noAdapter = false;

        switch (channel) {
            case "0":
            case "vl":
                // Catching Throwable also covers errors such as NoClassDefFoundError when an
                // adapter's classes are absent at runtime. viewManager then stays null and the next
                // entry is tried.
                try {
                    viewManager = new EvvitraViewUtils(activity, usingSlotList, currentData, lastData, adScalingModel);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                }
                break;

            case "inmobi":
            case "109":
                try {
                    viewManager = new EvvitraIMBViewUtils(activity, currentData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                }
                break;

            // Starts the nested request instead of building an adapter. The request's callback
            // calls getAdData again, so noAdapter keeps this call from continuing the waterfall
            // itself.
            case "mammut":
                loadSlotAd(currentData);
                noAdapter = true;
                break;

            case "153":
                try {
                    viewManager = new EvvitraHyViewUtils(activity, usingSlotList, currentData, lastData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraHyViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraHyViewUtils not find:" + e.toString());
                }
                break;

            case "87":
            case "baidu":
                try {
                    viewManager = new EvvitraBDViewUtils(activity, currentData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                }
                break;

            case "88":
            case "csj":
                try {
                    viewManager = new EvvitraTtViewUtils(activity, currentData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                }
                break;

            case "40":
            case "gdt":
                try {
                    viewManager = new EvvitraGdtViewUtils(activity, usingSlotList, currentData, lastData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                }
                break;

            case "jd":
            case "191":
                try {
                    viewManager = new EvvitraJDViewUtils(activity, usingSlotList, currentData, lastData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                }
                break;

            case "171":
            case "mintegral":
                try {
                    viewManager = new EvvitraBirdViewUtils(activity, usingSlotList, currentData, lastData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                }
                break;

            case "173":
                try {
                    viewManager = new EvvitraTcViewUtils(activity, usingSlotList, currentData, lastData);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                }
                break;

            // An unknown key reports code 102 and stops; later entries are not tried.
            default:
                int errorCode = 102;
                String errorMessage = "暂无广告Sdkid";
                RequestListenerUtil.setRequestListenerError(adSlotId, errorCode,
                        errorMessage, listener);
                noAdapter = true;
                break;
        }

        // The cursor advances before the adapter runs, so any later getAdData call moves to the
        // next entry instead of repeating this one.
        if (usingSlotList) {
            slotIndex++;
        } else {
            adIndex++;
        }
        if (viewManager != null) {
            // The adapter receives this manager, the accepted sizes and the listener.
            viewManager.getBaseBannerView(bannerContainer, this, acceptedWidth, acceptedHeight, listener);
        } else if (!noAdapter) {
            // Adapter construction failed: end with code 102 if nothing remains, otherwise try the
            // next entry at once.
            if (isLastRequest()) {
                RequestListenerUtil.setRequestListenerError(adSlotId, 102, "暂无广告", listener);
            } else {
                getAdData();
            }
        }
    }

    private void loadSlotAd(MulAdData.DataBean data) {
        // A missing slot or app id fails with code 10. Because the caller set noAdapter, the
        // waterfall stops here.
        if (data == null || TextUtils.isEmpty(data.getSlotid()) || TextUtils.isEmpty(data.getAppid())) {
            if (listener != null) {
                listener.onBannerRequestFailed(adSlotId, 10, "广告位ID无效");
            }
            return;
        }
        String slotId = data.getSlotid();
        String appId = data.getAppid();
        int scene = 0;
        // Unlike loadAd, this request passes true and uses the entry's own app id.
        EvvitraHttpUtil.loadMulAd(activity, true, slotId, appId, scene, MulAdData.class, new EvvitraNetCallBack() {
            /**
             * 获取广告数据返回数据
             *
             * @param object 广告返回数据
             */
            @Override
            public void onSuccess(Object object) {
                handleResponse((MulAdData) object);
            }

            /**
             * 处理返回结果
             *
             * @param response 解析广告位数据
             */
            public void handleResponse(MulAdData response) {
                if (response != null) {
                    int status = response.getStatus();
                    // Only status 0 switches to slot mode. The new list replaces any earlier one
                    // and is read from the current slotIndex.
                    if (status == 0) {
                        slotDataList = response.getData();
                        usingSlotList = true;
                        getAdData();
                    } else {
                        // Any other status, a null response or a failure continues with the next
                        // outer entry.
                        getAdData();
                    }
                } else {
                    getAdData();
                }
            }

            /**
             * 获取广告数据失败
             *
             * @param status  状态类型
             * @param message 信息
             */
            @Override
            public void onFail(int status, String message) {
                getAdData();
            }
        });
    }

    /**
     * 判断是否是最后一个请求
     *
     * @return true 是最后一个请求, false 不是最后一个请求
     */
    @Override
    public boolean isLastRequest() {
        // Besides answering, this moves the cursor back to the outer list when the slot list is
        // done but the outer one is not. Example: with an outer list of size 3 at adIndex 1 and a
        // slot list of size 2 at slotIndex 2, it returns false and leaves usingSlotList false and
        // slotIndex 0. With adIndex 3 it returns true.
        boolean isEndAdDataList = ListBounds.isOutOfBounds(adDataList, adIndex);
        boolean isEndSlotList = ListBounds.isOutOfBounds(slotDataList, slotIndex);
        if (usingSlotList) {
            if (isEndSlotList) {
                if (isEndAdDataList) {
                    return true;
                }
                usingSlotList = false;
                slotIndex = 0;
            }
            return false;
        }
        return isEndAdDataList;
    }

    /**
     * 页面销毁 置空界面
     */
    public void onDestroy() {
        // Destroys the current adapter and empties both lists in place. instance becomes null, so
        // setters called on this object afterwards return null.
        if (bannerView != null) {
            bannerView.onDestroy();
            bannerView = null;
        }
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (adDataList != null) {
            adDataList.clear();
            adDataList = null;
        }
        if (slotDataList != null) {
            slotDataList.clear();
            slotDataList = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
