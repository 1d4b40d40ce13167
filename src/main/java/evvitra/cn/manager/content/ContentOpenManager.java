/*
 * Requests a list of ad entries for one position and works through it one entry at a time, showing
 * each through a view manager. getContentView resets the cursors, filters the position id through
 * checkRule and fetches the main list; a status of 0 stores it and starts getAdData. getAdData
 * takes the entry under the current cursor. For a "ks" or "145" entry it builds an
 * EvvitraKsViewUtils; for a "mammut" entry it fetches a nested sub-list, walks that list, and then
 * resumes the main list. dataIndex, subDataIndex, usingSubList and the two lists are shared state
 * that isLastRequest reads and can reset.
 */
package evvitra.cn.manager.content;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.list.ListBounds;

/**
 * @Description:在page页面，展示广告
 */
public class ContentOpenManager extends EvvitraMultiManager {

    private static final String LOG_TAG = "ContentOpenManager";
    /**
     * Replaced on every initContent call and cleared by onDestroy; getContentView returns this
     * field rather than this.
     */
    private static ContentOpenManager instance;
    private Activity activity;
    private String adPositionId;
    private EvvitraBaseViewManager viewManager;
    private EvvitraContentViewListener listener;
    /**
     * Main list from the first request; dataIndex points at the next entry to try and has already
     * moved past the one in use.
     */
    private List<MulAdData.DataBean> dataList;
    /**
     * Nested list fetched for a "mammut" entry; read only while usingSubList is true.
     */
    private List<MulAdData.DataBean> subDataList;
    private int dataIndex = 0;
    private int subDataIndex = 0;
    /**
     * Set to true by a successful nested fetch, and cleared by isLastRequest once the sub-list is
     * spent while main entries remain.
     */
    private boolean usingSubList = false;


    /**
     *  static initialization instance
     *
     * @return ContentOpenManager
     */
    public static synchronized ContentOpenManager initContent() {
        // Always builds a new object, so cursors and lists from an earlier manager are not carried
        // over.
        instance = new ContentOpenManager();
        return instance;
    }

    /**
     * Set ADPosition Id
     * @param activity                    activity
     * @param adPositionId                adPositionId
     * @param listener                    listener
     * @return ContentOpenManager
     */
    public ContentOpenManager getContentView(final Activity activity, String adPositionId, final EvvitraContentViewListener listener) {
        // The cursors are reset first so that a second request on the same object starts at the
        // head of the new list.
        dataIndex = 0;
        subDataIndex = 0;
        usingSubList = false;
        this.activity = activity;
        // DSP rule
        this.adPositionId = EvvitraBaseADManager.getInstance().checkRule(adPositionId, EvvitraBaseADManager.HttpMethodType.MA, 17);
        this.listener = listener;
        // Drops the reference to any view from an earlier request without calling onDestroy on it.
        if (viewManager != null) {
            viewManager = null;
        }
        if (TextUtils.isEmpty(this.adPositionId)) {
            if (listener != null) {
                // Reports the id as it was passed in, because the filtered id is empty here.
                listener.onContentRequestFailed(adPositionId, 10, "广告位ID无效");
            }
            return instance;
        }
        // Fetches the main list with the false flag; the nested fetch in loadMammutAd uses the
        // same type 17 but passes true.
        EvvitraHttpUtil.loadMulAd(activity, false, this.adPositionId, EvvitraBaseADManager.getInstance()
                .getAppId(), 17, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object o) {
                MulAdData mulAdData = (MulAdData) o;
                // A null result is dropped without any listener call.
                if (mulAdData != null) {
                    AppUtil.log(LOG_TAG, "onSuccess" + mulAdData.getStatus());
                    // Only status 0 carries usable entries. Statuses 1 and 2 map to the fixed
                    // codes 20 and 21. Any other status is passed on as both code and message; for
                    // example, status 5 gives code 5 with message "5".
                    switch (mulAdData.getStatus()) {
                        case 0:
                            dataList = mulAdData.getData();
                            getAdData();
                            break;
                        case 1:
                            if (listener != null) {
                                // No configuration to send the list
                                listener.onContentRequestFailed(ContentOpenManager.this.adPositionId, 20,
                                        "没有配置发送列表");
                            }
                            break;
                        case 2:
                            if (listener != null) {
                                // The incoming parameter does not match, or the advertising position is not SDK docking
                                listener.onContentRequestFailed(ContentOpenManager.this.adPositionId, 21,
                                        "参数检查不通过，或广告位不是SDK对接");
                            }
                            break;
                        default:
                            // No advertising
                            String errorMessage = "";
                            int errorCode = 0;
                            if (mulAdData == null) {
                                errorCode = 102;
                                errorMessage = "暂无广告";
                            } else {
                                errorCode = mulAdData.getStatus();
                                errorMessage = "" + mulAdData.getStatus();
                            }
                            Log.e(LOG_TAG, "onSuccess errorCode" + errorCode + "++" + errorMessage);
                            RequestListenerUtil.setRequestListenerError(ContentOpenManager.this.adPositionId, errorCode, errorMessage + "", listener);
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errorMessage) {
                AppUtil.log(LOG_TAG, "onFail" + errCode + "++" + errorMessage);
                // Network failures pass the transport's own code and message straight through to
                // the listener.
                RequestListenerUtil.setRequestListenerError(ContentOpenManager.this.adPositionId, errCode, errorMessage, listener);
            }
        });
        return instance;
    }

    /**
     * 是否已是最后一次请求
     *
     * @return boolean
     */
    @Override
    public boolean isLastRequest() {
        // Main list is_last_request
        boolean isLastDataEnd = ListBounds.isOutOfBounds(dataList, dataIndex);
        // Determine if it is more sub-collection is_last_request
        boolean isLastSubDataEnd = ListBounds.isOutOfBounds(subDataList, subDataIndex);

        // There are four outcomes. In sub mode with entries left, it returns false. If the
        // sub-list and the main list are both spent, it returns true. If the sub-list is spent but
        // main entries remain, it switches back to the main list, resets subDataIndex and returns
        // false. In main mode, it returns the main list's own bound. So even a plain query can
        // change which list getAdData reads next.
        if (usingSubList) {
            if (isLastSubDataEnd) {
                // If it is already the last item of the main list, it returns true
                if (isLastDataEnd) return true;
                // Fall back to the main list
                usingSubList = false;
                subDataIndex = 0;
            } else {
                return false;
            }
        } else {
            return isLastDataEnd;
        }
        return false;
    }

    /**
     * 获取广告
     */
    @Override
    public void getAdData() {
        // The guards are repeated here because getAdData is also re-entered from loadMammutAd's
        // callbacks and recursively after a failed view, not only from getContentView.
        if (activity == null) {
            if (listener != null) {
                listener.onContentRequestFailed(adPositionId, 19,
                        "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adPositionId)) {
            if (listener != null) {
                listener.onContentRequestFailed(adPositionId, 10,
                        "广告位ID无效");
            }
            return;
        }

        MulAdData.DataBean current = null;
        MulAdData.DataBean next = null;

        if (usingSubList) {
            // A spent sub-list returns without any listener call; only isLastRequest moves the
            // cursor back to the main list.
            if (subDataList == null || subDataIndex >= subDataList.size()) {
                return;
            }
            current = subDataList.get(subDataIndex);
            // dataIndex has already moved past the "mammut" entry that produced this sub-list, so
            // dataIndex - 1 is that entry, and it is passed as next. Example: with main list [A,
            // M], M at index 1 starts the fetch and dataIndex becomes 2, so every sub entry is
            // paired with M.
            next = dataList.get(dataIndex - 1);
        } else {
            if (dataList == null || dataIndex >= dataList.size()) {
                // A main list that is spent or was never loaded ends the chain with code 102.
                RequestListenerUtil.setRequestListenerError(adPositionId, 102, "暂无广告", listener);
                return;
            }
            current = dataList.get(dataIndex);
        }

        if (current != null) {
            //Release the previous ad view
            if (viewManager != null) {
                viewManager.onDestroy();
                viewManager = null;
            }
            // Main entries are matched by sdkname and sub entries by sdkid; both labels share one
            // case, so "ks" or "145" is accepted from either list.
            String sdkId = usingSubList ? current.getSdkid() : current.getSdkname();
            boolean viewFailed = false;
            switch (sdkId) {
                case "ks":
                case "145":
                    // Construction can fail with an Error such as NoClassDefFoundError when that
                    // library is not packaged, hence the Throwable catch; either failure marks
                    // this entry to be skipped.
                    try {
                        viewManager = new EvvitraKsViewUtils(activity, usingSubList, current, next);
                    } catch (RuntimeException runtimeException) {
                        Log.e(LOG_TAG, "EvvitraKsViewUtils not find:" + runtimeException.toString());
                        viewFailed = true;
                    } catch (Throwable throwable) {
                        Log.e(LOG_TAG, "EvvitraKsViewUtils not find:" + throwable.toString());
                        viewFailed = true;
                    }
                    break;
                case "mammut":
                    // No view is built for this entry; viewManager stays null, and the nested
                    // fetch calls getAdData again from its callback.
                    loadMammutAd(current);
                    break;
                default:
                    // An unknown label reports 102, but the cursor still advances, so a later
                    // getAdData call moves past this entry.
                    RequestListenerUtil.setRequestListenerError(adPositionId,
                            102, "暂无广告Sdkid", listener);
                    break;
            }

            // The cursor moves before the load so that any later getAdData call, including the
            // retry below, reads the next entry rather than this one.
            if (usingSubList) {
                //Advance the sub-collection index for the next advertisement
                subDataIndex += 1;
            } else {
                dataIndex += 1;
            }
            // A failed entry is skipped by recursing. isLastRequest is asked first, so the
            // recursion stops with 102 once both lists are spent; the call may also switch back to
            // the main list on the way.
            if (viewFailed) {
                if (isLastRequest()) {
                    RequestListenerUtil.setRequestListenerError(adPositionId, 102, "暂无广告", listener);
                } else {
                    getAdData();
                }
                return;
            }
            // Call ad method
            if (viewManager != null) {
                // Hands this manager and the listener to the new view, which starts its own load.
                viewManager.loadBaseContent(this, listener);
            }
        }
    }


    /**
     * Get mammut ad data
     *
     * @param current current
     */
    private void loadMammutAd(MulAdData.DataBean current) {
        // Needs both slotid and appid from the entry, because the nested request goes to that slot
        // under that appid instead of the manager's own.
        if (current != null && !TextUtils.isEmpty(current.getSlotid()) && !TextUtils.isEmpty(current.getAppid())) {
            String slotId = current.getSlotid();
            String appid = current.getAppid();
            EvvitraHttpUtil.loadMulAd(activity, true, slotId, appid, 17,
                    MulAdData.class, new EvvitraNetCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MulAdData mulAdData = (MulAdData) o;
                            if (mulAdData != null) {
                                // Every outcome calls getAdData again. A non-zero status, a null
                                // result or a failure moves on to the next main entry, since
                                // dataIndex has already advanced. Status 0 first switches to the
                                // returned sub-list, which is then read from subDataIndex.
                                if (mulAdData.getStatus() != 0) {
                                    getAdData();
                                } else {
                                    subDataList = mulAdData.getData();
                                    usingSubList = true;
                                    getAdData();
                                }
                            } else {
                                getAdData();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errorMessage) {
                            // request next ad data list
                            getAdData();
                        }
                    });
        } else {
            // A "mammut" entry without slotid or appid reports code 10 and stops the chain; no
            // further entry is tried.
            if (listener != null) {
                listener.onContentRequestFailed(adPositionId, 10,
                        "广告位ID无效");
            }
        }
    }

    /**
     * Destroy ad
     */
    public void onDestroy() {
        // Empties both lists in place and drops the listener and the shared instance; viewManager
        // is left as it is.
        if (listener != null) {
            listener = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (subDataList != null) {
            subDataList.clear();
            subDataList = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
