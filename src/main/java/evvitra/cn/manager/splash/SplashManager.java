/*
 * Runs the splash-ad waterfall for one ad slot. A show method stores the activity, listener and
 * slot id, then loadAd fetches an ordered list of ad-network entries. getAdData walks that list
 * with a cursor, building one network-specific view manager per entry and handing it the
 * container, options and this manager. An entry named "mammut" fetches a second list, which is
 * walked with its own cursor before returning to the main list. When no entry is left, the
 * listener gets an error and goToTargetClass may open the target activity. All state lives in one
 * shared instance, so a show call resets the cursors, and the setters must be called before it.
 */
package evvitra.cn.manager.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import evvitra.cn.hy.EvvitraHyViewUtils;
import evvitra.cn.inm.EvvitraIMBViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.sig.EvvitraSigViewUtils;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * 聚合SDK 开屏功能类
 */
public class SplashManager extends EvvitraMultiManager {
    private static final String TAG = "SplashManager";
    private EvvitraSplashViewListener listener;
    private Activity activity;
    private EvvitraBaseView baseView;
    private ViewGroup container;
    private List<MulAdData.DataBean> dataBeans;
    /**
     * Cursor into dataBeans, the main list. It is advanced right after an entry is read, so during
     * the extra-list phase index - 1 is the main-list entry that started it.
     */
    private int index = 0;
    /**
     * Cursor into mammutDataBeans, read only while isMammut is true. loadAd and isLastRequest
     * reset it to 0.
     */
    private int mammutIndex = 0;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    private Class<?> targetClass;
    /**
     * Passed to every network manager and to goToTargetClass. When false, no failure path opens
     * targetClass.
     */
    private boolean autoJumpToTargetWhenShowFailed = true;
    private TextView skipView;
    private ViewGroup.LayoutParams layoutParams;
    private int scalingModel;
    private boolean isMammut = false; //自配扩量列表是否在请求
    /**
     * Entries from the second request made by loadMammutAd. They are replaced on each successful
     * extra-list response.
     */
    private List<MulAdData.DataBean> mammutDataBeans;
    private static SplashManager instance;
    /**
     * The network-specific manager for the entry now being shown. Each getAdData call replaces it,
     * and the lifecycle methods forward to it.
     */
    private EvvitraBaseViewManager viewManager;
    /**
     * The slot id used for all requests and callbacks, set by either show method before loadAd
     * runs.
     */
    private String adId;

    /**
     * Synchronized lazy creation. onDestroy sets instance back to null, so the next call after it
     * returns a new manager with default settings.
     */
    public synchronized static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * 设置接受广告的图片的长和宽
     *
     * @param acceptedWidth  长
     * @param acceptedHeight 宽
     */
    public void setImageAcceptedSize(int acceptedWidth, int acceptedHeight) {
        this.imageAcceptedWidth = acceptedWidth;
        this.imageAcceptedHeight = acceptedHeight;
    }

    /**
     * 设置广告结束之后需要跳转的Activity，这里的targetClass一般是应用的首页，
     * 这里设计成Class模式的原因是广告有可能加载失败，此时则需要直接跳转到目标页面
     *
     * @param targetClass
     */
    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;

    }

    /**
     * 设置广告失败时是否自动跳转到目标页面 默认为true
     *
     * @param autoJumpToTargetWhenShowFailed true 失败跳转，反之不跳
     */
    public void setAutoJumpToTargetWhenShowFailed(boolean autoJumpToTargetWhenShowFailed) {
        this.autoJumpToTargetWhenShowFailed = autoJumpToTargetWhenShowFailed;
    }


    /**
     * 设置拉取开屏广告的布局容器
     *
     * @param container 广告的布局容器
     */
    public void setSplashViewContainer(ViewGroup container) {
        this.setSplashViewContainer(container, null);
    }

    /**
     * 设置拉取开屏广告的布局容器
     *
     * @param container    广告的布局容器
     * @param layoutParams 布局
     */
    public void setSplashViewContainer(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    /**
     * 适配比例
     *
     * @param scalingModel 比例模式
     */
    public void setAdScalingModel(int scalingModel) {
        this.scalingModel = scalingModel;
    }

    /**
     * 设置跳过广告view
     *
     * @param skip_ad
     */
    public void setSkip_ad(TextView skip_ad) {
        this.skipView = skip_ad;
    }

    /**
     * 显示闪屏广告
     *
     * @param activity 传入activity
     * @param adId     广告位ID
     * @param listener 回调接口
     */
    public void showSplashScene(Activity activity, String adId, EvvitraSplashViewListener listener) {
        // The slot id returned by checkRule is stored in place of the given argument. loadAd still
        // gets the raw argument, but uses it only in its first failure callback; every later check
        // and request reads this.adId.
        String slotId = EvvitraBaseADManager.getInstance().checkRule(adId, EvvitraBaseADManager.HttpMethodType.MA, 2);//广告位ID
        this.adId = slotId;
        this.listener = listener;
        this.activity = activity;
        // Activity and listener are set first because loadAd and its callbacks read them from the
        // fields.
        loadAd(adId);
    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param adId
     * @param listener
     */
    public void showSplashView(Activity activity, String adId, EvvitraSplashViewListener listener) {
        // Unlike showSplashScene, the given id is stored as is, without passing through checkRule.
        this.adId = adId;
        this.listener = listener;
        this.activity = activity;
        loadAd(adId);
    }

    /**
     * 获取广告数据
     */
    private void loadAd(String adId) {
        // Failure codes go to the listener: 10 for a missing slot id, 11 for a missing container.
        // Without a listener the call just returns.
        if (TextUtils.isEmpty(this.adId)) {
            if (listener != null) {
                listener.onSplashShowFailed(adId, 10, "广告位ID无效");
            }
            return;
        }
        if (container == null) {
            if (listener != null) {
                listener.onSplashShowFailed(this.adId, 11, "广告未添加布局容器");
            }
            return;
        }
        // Both cursors and the phase flag are reset, so a second show call on the shared instance
        // starts the waterfall from the first entry.
        index = 0;
        mammutIndex = 0;
        isMammut = false;
        if (TextUtils.isEmpty(this.adId)) {
            if (listener != null) {
                listener.onSplashShowFailed(this.adId, 10, "广告位ID无效");
            }
            return;
        }
        // The response arrives in onSuccess or onFail and is cast to MulAdData. Only status 0
        // starts the waterfall; statuses 1 and 2 are reported with codes 20 and 21.
        EvvitraHttpUtil.loadMulAd(activity, false, this.adId, EvvitraBaseADManager.getInstance().getAppId(), 2, MulAdData.class, new EvvitraNetCallBack() {

            @Override
            public void onSuccess(Object response) {
                handleAdData((MulAdData) response);
            }

            public void handleAdData(MulAdData mulAdData) {
                int cError = 0;
                String error = "";
                switch (mulAdData.getStatus()) {
                    case 0:
                        // Stores the server-ordered entry list that getAdData walks from index 0.
                        dataBeans = mulAdData.getData();
                        getAdData();
                        break;
                    case 1:
                        if (listener != null)
                            listener.onSplashShowFailed(SplashManager.this.adId, 20, "没有配置发送列表");
                        break;
                    case 2:
                        if (listener != null)
                            listener.onSplashShowFailed(SplashManager.this.adId, 21, "参数检查不通过，或广告位不是SDK对接");
                        break;
                    default:
                        if (mulAdData == null) {
                            cError = 102;

                            error = "暂无广告";
                        } else {
                            cError = mulAdData.getStatus();
                            error = mulAdData.getStatus() + "";
                        }
                        // Any other status is passed to RequestListenerUtil as both the code and
                        // the message text. For example, status 5 is reported as code 5 with
                        // message "5".
                        RequestListenerUtil.setRequestListenerError(SplashManager.this.adId, cError, error + "", listener);
                        break;
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // A network failure is reported first; then the target page may be opened,
                // depending on the flags checked in goToTargetClass.
                RequestListenerUtil.setRequestListenerError(SplashManager.this.adId, errorCode, error, listener);
                //无网络或者网络错误，则直接跳转到目标页面
                goToTargetClass(activity, targetClass, autoJumpToTargetWhenShowFailed);
            }
        });

    }

    @Override
    public void getAdData() {
        // Clears the previous attempt's views, so each entry renders into an empty container.
        if (container != null) {
            container.removeAllViews();
        }
        if (activity == null) {
            //当前 activity 为 null  请检查传入的上下文
            if (listener != null) {
                listener.onSplashShowFailed(adId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onSplashShowFailed(adId, 10, "广告位ID无效");
            }
            return;
        }

        String sdkname = "";
        List<MulAdData.DataBean> beans = null;
        // Picks the list for the current phase. Running out of main entries reports code 102 and
        // may jump to the target. Running out of extra-list entries here returns silently;
        // isLastRequest is what moves the cursor back to the main list.
        if (isMammut) {
            beans = mammutDataBeans;
            if (beans == null || mammutIndex >= beans.size()) {
                return;
            }
        } else {
            beans = dataBeans;
            if (beans == null || index >= beans.size()) {
                RequestListenerUtil.setRequestListenerError(adId, 102, "暂无广告", listener);
                goToTargetClass(activity, targetClass, autoJumpToTargetWhenShowFailed);
                return;
            }
        }
        // Reads the entry at the current cursor. The cursor is advanced further down, after the
        // switch.
        MulAdData.DataBean bean = beans.get(isMammut ? mammutIndex : index);
        MulAdData.DataBean oneDataBean = null;
        if (isMammut) {
            // In the extra-list phase the main-list entry that started it is passed along as well.
            // For example, with main list [A, mammut, C], the mammut entry leaves index at 2, so
            // dataBeans.get(1) is that entry.
            oneDataBean = dataBeans.get(index - 1);
        }

        if (bean == null) {
            return;
        }
        // The previous network's manager is destroyed before the next one is tried. A
        // EvvitraBirdViewUtils instance is only dropped, without onDestroy.
        if (viewManager != null) {
            if (viewManager instanceof EvvitraBirdViewUtils) {
                viewManager = null;
            } else {
                viewManager.onDestroy();
                viewManager = null;
            }

        }

        if (container != null) {
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
        }

        // Extra-list entries are matched by getSdkid and main-list entries by getSdkname, and both
        // kinds share one switch of numeric and text keys.
        if (isMammut) {
            sdkname = bean.getSdkid();

        } else {
            sdkname = bean.getSdkname();
        }

        // Set only by the default case, so an unrecognised key stops the waterfall after its error
        // report instead of falling through to the next entry.
        boolean unknown = false;
        switch (sdkname) {
            case "200":
            case "oneway":
                //oneWay
                try {
                    // Catching Throwable also covers errors raised when a network's classes are
                    // missing at runtime. viewManager then stays null and the next entry is tried.
                    viewManager = new EvvitraOneWayViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + t.toString());
                }
                break;
            case "0": //自采
            case "vl": //自采
                try {
                    viewManager = new EvvitraViewUtils(activity, isMammut, bean, oneDataBean, scalingModel);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraViewUtils not find:" + t.toString());
                }
                break;
            // Starts the second request and leaves viewManager null. The waterfall then continues
            // from that request's callbacks rather than from the end of this method.
            case "mammut":
                //自配扩量
                loadMammutAd(bean);
                break;
            case "csj": //穿山甲
                try {
                    viewManager = new EvvitraTtViewUtils(activity, bean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraTtViewUtils not find:" + t.toString());
                }
                break;
            case "40":
            case "gdt": //广点通
                try {
                    viewManager = new EvvitraGdtViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraGdtViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraGdtViewUtils not find:" + t.toString());
                }
                break;
            case "ks": //快手
            case "145":
            case "mintegral":
                try {
                    viewManager = new EvvitraKsViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraKsViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraMvViewUtils not find:" + t.toString());
                }
                break;
            case "96": //sigmob
            case "sigmob": //sigmob
                try {
                    viewManager = new EvvitraSigViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + t.toString());
                }
                break;
            case "baidu": //百度
                try {
                    viewManager = new EvvitraBDViewUtils(activity, bean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraBDViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraBDViewUtils not find:" + t.toString());
                }
                break;
            case "jd": //京东
            case "191":
                try {
                    viewManager = new EvvitraJDViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + t.toString());
                }
                break;
            case "171":
                try {
                    viewManager = new EvvitraBirdViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraBirdViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraBirdViewUtils not find:" + t.toString());
                }
                break;
            case "173":
                //TC
                try {
                    viewManager = new EvvitraTcViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraTcViewUtils not find:" + t.toString());
                }
                break;
            case "inmobi":
                //inmobi
                try {
                    viewManager = new EvvitraIMBViewUtils(activity, bean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraIMBViewUtils not find:" + t.toString());
                }
                break;

            case "153":
                try {
                    viewManager = new EvvitraHyViewUtils(activity, isMammut, bean, oneDataBean);
                } catch (RuntimeException e) {
                    Log.e(TAG, "EvvitraHyViewUtils not find:" + e.toString());
                } catch (Throwable t) {
                    Log.e(TAG, "EvvitraHyViewUtils not find:" + t.toString());
                }
                break;
            default:
                RequestListenerUtil.setRequestListenerError(adId, 102, "暂无广告Sdkid", listener);
                unknown = true;
                break;
        }
        // Advancing the cursor before the manager is used means a later getAdData call, after this
        // entry fails, reads the next entry.
        if (isMammut) {
            mammutIndex++;
        } else {
            index++;
        }

        // The manager gets the container, skip view, size limits, jump settings and listener,
        // along with this manager.
        if (viewManager != null) {
            viewManager.getBaseSplash(container, this, skipView, imageAcceptedWidth, imageAcceptedHeight, targetClass, autoJumpToTargetWhenShowFailed, listener);
        } else if (!"mammut".equals(sdkname) && !unknown) {
            if (isLastRequest()) {
                RequestListenerUtil.setRequestListenerError(adId, 102, "暂无广告", listener);
                goToTargetClass(activity, targetClass, autoJumpToTargetWhenShowFailed);
            } else {
                getAdData();
            }
        }
    }

    /**
     * 自配扩量
     *
     * @param bean 自配扩量信息
     */
    private void loadMammutAd(MulAdData.DataBean bean) {
        // Needs both a slot id and an app id. Otherwise code 10 goes to onSplashRequestFailed and
        // nothing calls getAdData from here, so no further entry is tried.
        if (bean == null || TextUtils.isEmpty(bean.getSlotid()) || TextUtils.isEmpty(bean.getAppid())) {
            //广告位ID无效
            if (listener != null) {
                listener.onSplashRequestFailed(adId, 10, "广告位ID无效");
            }
            return;
        }
        // The second request sends the entry's own slot and app ids instead of this manager's.
        EvvitraHttpUtil.loadMulAd(activity, true, bean.getSlotid(), bean.getAppid(), 0, MulAdData.class, new EvvitraNetCallBack() {

            @Override
            public void onSuccess(Object response) {
                handleMammutAdData((MulAdData) response);
            }

            public void handleMammutAdData(MulAdData mulAdData) {
                if (mulAdData != null) {
                    // A bad status, a null response or a failed request all call getAdData with
                    // isMammut still false, so the main list simply continues at its next entry.
                    if (mulAdData.getStatus() != 0) {
                        getAdData();
                    } else {
                        // Only a successful response switches to the extra list. mammutIndex is
                        // still 0 here from loadAd or isLastRequest.
                        mammutDataBeans = mulAdData.getData();
                        isMammut = true;
                        getAdData();
                    }
                } else {
                    getAdData();
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                getAdData();
            }
        });
    }


    @Override
    public boolean isLastRequest() {
        Log.e(TAG, "isMammut" + isMammut);
        Log.e(TAG, "SdkSum" + ListBounds.isOutOfBounds(dataBeans, index));
        Log.e(TAG, "SdkSumMammut" + ListBounds.isOutOfBounds(mammutDataBeans, mammutIndex));
        // Returns true only when nothing is left to try. While it answers false, it may also
        // switch the phase back to the main list.
        boolean isFinally = true;
        boolean dataBean = ListBounds.isOutOfBounds(dataBeans, index);
        boolean mammutDataBean = ListBounds.isOutOfBounds(mammutDataBeans, mammutIndex);
        // In the extra-list phase, a used-up extra list combined with remaining main entries
        // resets to the main list, so the next getAdData call resumes at index. For example, with
        // main list [A, mammut, C] and index 2, C is tried next.
        if (isMammut) {
            if (mammutDataBean) {                                //自配扩量
                if (dataBean) {
                    isFinally = true;
                } else {
                    isMammut = false;
                    mammutIndex = 0;

                    isFinally = false;
                }
            } else {
                isFinally = false;
            }
        } else {
            // Outside the extra-list phase, only the main cursor decides.
            isFinally = dataBean;
        }
        return isFinally;
    }


    /**
     * 调用生命周期方法 for Activity or Fragment
     */
    public void onResume() {
        if (baseView != null) {
            baseView.onResume();
        }
        if (viewManager != null) {
            viewManager.onResume();
        }
    }

    /**
     * 调用生命周期方法 for Activity or Fragment
     */
    public void onPause() {
        if (baseView != null) {
            baseView.onPause();
        }
        if (viewManager != null) {
            viewManager.onPause();
        }
    }

    /**
     * 释放广告资源，避免内存泄露 调用生命周期方法 for Activity or Fragment
     */
    public void onDestroy() {

        // Destroys the active network manager, then drops every reference held by the shared
        // instance.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (skipView != null) {
            skipView = null;
        }
        if (baseView != null) {
            baseView.onDestroy();
            baseView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (listener != null) {
            listener = null;
        }
        // The entry lists are emptied in place before the references are dropped.
        if (dataBeans != null) {
            dataBeans.clear();
            dataBeans = null;
        }
        if (mammutDataBeans != null) {
            mammutDataBeans.clear();
            mammutDataBeans = null;
        }
        // Clearing the static reference makes getInstance build a new manager on its next call.
        if (instance != null) {
            instance = null;
        }
    }

    /***
     * 跳转到 下一个页面 目标页面
     * @param activity 指定打开页面所在的 activity
     * @param targetClass 目标页面的Class
     * @param autoJumpToTargetWhenShowFailed true 跳转，false 不跳转
     */
    public static void goToTargetClass(Activity activity, Class<?> targetClass, boolean autoJumpToTargetWhenShowFailed) {
        // Does nothing when the activity or target is missing, or when jumping is turned off.
        if (activity == null || targetClass == null || !autoJumpToTargetWhenShowFailed) {
            return;
        }
        Intent intent = new Intent(activity, targetClass);
        // Starts the target activity and finishes the splash activity, so pressing back does not
        // return to the splash screen.
        activity.startActivity(intent);
        activity.finish();
    }

}
