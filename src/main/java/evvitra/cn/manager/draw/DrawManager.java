/*
 * Loads draw ads for one slot by fetching an ordered channel list from the server and trying its
 * entries one at a time until one yields a view manager that can render. initDraw creates and
 * stores the shared instance, the setters record size and count, and loadDrawAd resets the
 * cursors, checks the slot and starts the request whose success handler fills dataList and calls
 * getAdData. A mammut entry fetches a second, forwarded list, which getAdData then walks with its
 * own cursor; isLastRequest switches back to the main list when that one is spent. Results and
 * errors go to the EvvitraDrawViewListener given to loadDrawAd.
 */
package evvitra.cn.manager.draw;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.list.ListBounds;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * 信息流广告管理类
 */
public class DrawManager extends EvvitraMultiManager {
    /**
     * 信息流广告管理类
     */
    private static DrawManager instance = null;
    /**
     * 日志标签
     */
    private final static String logTag = "DrawManager";
    /**
     * activity
     */
    private Activity activity;
    /**
     * adId
     */
    private String slotId;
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
     * 广告期望宽高
     */
    private int acceptedWidth;
    /**
     * 广告期望宽高
     */
    private int acceptedHeight;
    /**
     * 单次请求广告数量，最多3个
     */
    private int adCount;
    /**
     * 广告回调
     */
    private EvvitraDrawViewListener drawListener;

    /**
     * 初始化流管理类
     */
    public static synchronized DrawManager initDraw() {
        // Every call replaces the shared instance, so the chained setters, which return that field
        // rather than this, hand back the newest manager even when called on an older one.
        instance = new DrawManager();
        return instance;
    }

    /**
     * 设置广告接受希望的尺寸
     */
    public DrawManager setImageAcceptedSize(int width, int height) {
        this.acceptedWidth = width;
        this.acceptedHeight = height;
        return instance;
    }

    /**
     * 单次请求信息流广告数量,最多3个
     */
    public DrawManager setAdCount(int count) {
        this.adCount = count;
        // The count is stored first and then clamped into 1..3: 0 or -2 becomes 1, 5 becomes 3,
        // and 2 stays 2. Without a call the field stays 0, and that 0 is what getBaseDraw
        // receives.
        if (count <= 0) {
            this.adCount = 1;
        }
        if (count > 3) {
            this.adCount = 3;
        }
        return instance;
    }

    /**
     * @param activity     上下文对象
     * @param slotId       广告位id
     * @param drawListener 广告回调
     */
    public DrawManager loadDrawAd(Activity activity, String slotId, EvvitraDrawViewListener drawListener) {
        // Cursors and the forwarded-list flag are reset first, so a manager reused for another
        // load starts at the first channel of the fresh main list.
        dataIndex = 0;
        backupIndex = 0;
        useBackupList = false;
        this.activity = activity;
        this.drawListener = drawListener;
        // checkRule decides whether the slot is usable; an empty result ends the load here with
        // code 10, reported against the id as passed in, before any network request is made.
        this.slotId = EvvitraBaseADManager.getInstance().checkRule(slotId, EvvitraBaseADManager.HttpMethodType.MA, 15);
        if (TextUtils.isEmpty(this.slotId)) {
            if (this.drawListener != null) {
                this.drawListener.onDrawRequestFailed(slotId, 10, "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
            return instance;
        }
        // Further progress arrives only through this callback; on status 0 its list becomes
        // dataList and getAdData starts the walk over the channels.
        EvvitraHttpUtil.loadMulAd(activity, false, this.slotId, EvvitraBaseADManager.getInstance().getAppId(), 15, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object resData) {
                handleResponse((MulAdData) resData);

            }

            public void handleResponse(MulAdData adData) {
                if (adData != null) {
                    EvvitraDrawViewListener listener = drawListener;
                    int status = adData.getStatus();
                    switch (status) {
                        // Status 0 is the only case that stores a list and starts trying channels,
                        // while 1 and 2 report codes 20 and 21 and stop.
                        case 0:
                            dataList = adData.getData();
                            getAdData();
                            break;
                        case 1:
                            if (listener != null) {
                                listener.onDrawRequestFailed(DrawManager.this.slotId, 20, "\u6ca1\u6709\u914d\u7f6e\u53d1\u9001\u5217\u8868");
                            }
                            break;
                        case 2:
                            if (listener != null) {
                                listener.onDrawRequestFailed(DrawManager.this.slotId, 21,
                                        "\u53c2\u6570\u68c0\u67e5\u4e0d\u901a\u8fc7\uff0c\u6216\u5e7f\u544a\u4f4d\u4e0d\u662fSDK\u5bf9\u63a5");
                            }
                            break;
                        // Any other status is reported with the status itself as both code and
                        // message text, so status 5 gives code 5 and message "5". The outer null
                        // check means only the status branch of each ternary runs.
                        default:
                            int error_code = adData == null ? 102 : adData.getStatus();
                            String error_msg = adData == null ? "\u6682\u65e0\u5e7f\u544a" : adData.getStatus() + "";
                            RequestListenerUtil.setRequestListenerError(DrawManager.this.slotId, error_code, error_msg + "", listener);
                            break;
                    }
                }
            }

            // Transport failures pass the code and message from the HTTP layer through unchanged,
            // and no channel is tried.
            @Override
            public void onFail(int code, String msg) {
                RequestListenerUtil.setRequestListenerError(DrawManager.this.slotId, code, msg, drawListener);
            }
        });
        return instance;
    }

    /**
     * 请求广告数据
     */
    @Override
    public void getAdData() {
        // The guards repeat the loadDrawAd checks because getAdData is also reached from
        // nextOrFail and from the forwarded-list callback.
        if (activity == null) {
            if (drawListener != null) {
                drawListener.onDrawRequestFailed(slotId, 19, "Context is NUll,\u68c0\u67e5\u4e0a\u4e0b\u6587\u5bf9\u8c61");
            }
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            if (drawListener != null) {
                drawListener.onDrawRequestFailed(slotId, 10,
                        "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
            return;
        }
        MulAdData.DataBean dataBean = null;
        MulAdData.DataBean oldDataBean = null;
        boolean createFailed = false;
        // In forwarded mode the previous main entry is fetched too. The mammut entry was already
        // consumed, so dataIndex points one past it: with that entry at index 2, dataIndex is 3
        // and get(2) returns it. A spent list just returns here; isLastRequest is what moves back
        // to the main list.
        if (useBackupList) {
            if (backupDataList == null || backupIndex >= backupDataList.size()) {
                return;
            }
            dataBean = backupDataList.get(backupIndex);
            oldDataBean = dataList.get(dataIndex - 1);
        } else {
            if (dataList == null || dataIndex >= dataList.size()) {
                return;
            }
            dataBean = dataList.get(dataIndex);
        }
        // A null entry stops the walk silently, with the cursor left where it is.
        if (dataBean != null) {
            if (viewManager != null) {
                //如果之前view不为空，关闭，重新new一个
                viewManager.onDestroy();
                viewManager = null;
            }
            // The forwarded list is matched by sdkid and the main list by sdkname, which is why a
            // numeric key sits beside a name in the ks case.
            switch (useBackupList ? dataBean.getSdkid() : dataBean.getSdkname()) {
                case "csj":
                    // Throwable is caught as well, so linkage errors are logged instead of thrown.
                    // viewManager then stays null and the next entry is tried.
                    try {
                        viewManager = new EvvitraTtViewUtils(activity, dataBean);
                    } catch (RuntimeException e) {
                        createFailed = true;
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        createFailed = true;
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    }
                    break;
                case "ks":
                case "145":
                    try {
                        viewManager = new EvvitraKsViewUtils(activity, false, dataBean, oldDataBean);
                    } catch (RuntimeException e) {
                        createFailed = true;
                        Log.e(logTag, "EvvitraKsViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        createFailed = true;
                        Log.e(logTag, "EvvitraKsViewUtils not find:" + e.toString());
                    }
                    break;
                // mammut creates no view manager here. Its forwarded request decides what runs
                // next, so neither rendering nor nextOrFail happens below for this entry.
                case "mammut":
                    loadMammutAd(dataBean);
                    break;
                // An unknown key reports code 102 and ends the walk. The cursor still advances,
                // but nothing here calls getAdData again.
                default:
                    RequestListenerUtil.setRequestListenerError(slotId, 102, "\u6682\u65e0\u5e7f\u544aSdkid", drawListener);
                    break;
            }
            // The cursor advances before rendering, so a later getAdData call skips this entry,
            // and the dataIndex - 1 lookup in forwarded mode finds it.
            if (useBackupList) {
                backupIndex++;
            } else {
                dataIndex++;
            }
            //尝试渲染广告
            EvvitraBaseViewManager managerCache = viewManager;
            // This is null when creation failed or the channel was mammut or unknown. Nothing is
            // rendered then, and a failed creation moves on to the next entry.
            if (managerCache != null) {
                // Only one view manager is live at a time. It receives this manager, the stored
                // size and count, and the load's listener.
                managerCache.getBaseDraw(this, acceptedWidth, acceptedHeight, adCount, drawListener);
            } else if (createFailed) {
                nextOrFail();
            }
        }
    }

    /**
     * loadMammutAd
     *
     * @param dataBean
     */
    private void loadMammutAd(MulAdData.DataBean dataBean) {
        // The forwarded request needs both the entry's slot id and its app id. If either is empty,
        // code 10 is reported and the walk stops without trying later entries.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getSlotid()) && !TextUtils.isEmpty(dataBean.getAppid())) {
            String slotid = dataBean.getSlotid();
            String appid = dataBean.getAppid();
            // Every outcome other than a status-0 response hands control to nextOrFail, so a
            // failed forward falls through to the next main entry or to the final error.
            EvvitraHttpUtil.loadMulAd(activity, true, slotid, appid, 15, MulAdData.class, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object resData) {
                    handleResponse((MulAdData) resData);
                }

                public void handleResponse(MulAdData mulAdData) {
                    if (mulAdData != null) {
                        int status = mulAdData.getStatus();
                        if (status != 0) {
                            nextOrFail();
                        } else {
                            // Status 0 replaces any earlier forwarded list and switches getAdData
                            // to walk it from the current backupIndex.
                            backupDataList = mulAdData.getData();
                            useBackupList = true;
                            getAdData();
                        }
                    } else {
                        nextOrFail();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    nextOrFail();
                }
            });
        } else {
            if (drawListener != null) {
                drawListener.onDrawRequestFailed(slotId, 10,
                        "\u5e7f\u544a\u4f4dID\u65e0\u6548");
            }
        }
    }

    /**
     * Runs after any failure: it reports code 102 when isLastRequest says both lists are spent,
     * and otherwise tries the next entry. isLastRequest must run first because it may flip back to
     * the main list.
     */
    private void nextOrFail() {
        if (isLastRequest()) {
            RequestListenerUtil.setRequestListenerError(slotId, 102, "\u6682\u65e0\u5e7f\u544a", drawListener);
        } else {
            getAdData();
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
        // Has a side effect: in forwarded mode, when the forwarded list is out of range but the
        // main one is not, it returns to main mode, zeroes backupIndex and answers false, so the
        // next getAdData reads dataList at the unchanged dataIndex.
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
            // In main mode only the main list counts, and any forwarded list left over from
            // earlier is ignored.
            return lastData;
        }
        return false;
    }

    /**
     * Releases the live view manager, empties and drops both channel lists, and clears the shared
     * instance. Cursors, the activity and the listener keep their values.
     */
    public void onDestroy() {
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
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
