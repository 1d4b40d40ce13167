package evvitra.example;

import android.app.Activity;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.base.BaseRequestListener;
import evvitra.cn.inter.javabean.MulAdData;

/**
 * A minimal manager for the example and the tests while the real managers don't compile: it loads a slot's
 * waterfall from the server and hands each entry in turn to the adapter factory, as the managers do; an
 * adapter that fails asks for the next entry through this manager.
 */
public class Waterfall extends EvvitraMultiManager {

    /** Builds the adapter for an entry and starts the ad on it (e.g. getBaseSplash(.., waterfall, ..)). */
    public interface Adapters {
        void start(Waterfall waterfall, MulAdData.DataBean entry);
    }

    private final Activity activity;
    private final Adapters adapters;
    private List<MulAdData.DataBean> list;
    private int index;

    public Waterfall(Activity activity, Adapters adapters) {
        this.activity = activity;
        this.adapters = adapters;
    }

    /** Loads the list of a tag id; a failed load goes to the listener as the managers report it. */
    public Waterfall load(final String tagid, int adType, final BaseRequestListener listener) {
        EvvitraHttpUtil.loadMulAd(activity, false, tagid, EvvitraBaseADManager.getInstance().getAppId(), adType,
                MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    @Override
                    public void onSuccess(MulAdData data) {
                        if (data.getStatus() != 0 || data.getData() == null) {
                            RequestListenerUtil.setRequestListenerError(tagid, data.getStatus(), "", listener);
                            return;
                        }
                        System.out.println("example: waterfall of " + tagid + ": " + data.getData().size() + " entries");
                        list = data.getData();
                        index = 0;
                        getAdData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        RequestListenerUtil.setRequestListenerError(tagid, code, msg, listener);
                    }
                });
        return this;
    }

    @Override
    public void getAdData() {
        if (list != null && index < list.size()) {
            MulAdData.DataBean entry = list.get(index++);
            System.out.println("example: waterfall entry " + entry.getSdkname() + " slot " + entry.getSlotid());
            adapters.start(this, entry);
        }
    }

    @Override
    public boolean isLastRequest() {
        return list == null || index >= list.size();
    }
}
