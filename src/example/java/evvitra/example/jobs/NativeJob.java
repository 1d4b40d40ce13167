package evvitra.example.jobs;

import android.view.View;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * native [SLOT | scene NAME]: a template native ad through NativeManager (by default from the scene "lobby"): its
 * view goes into the host's list, is exposed and tapped.
 */
public class NativeJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    @SuppressWarnings("unchecked")
    public static void show(HostActivity host, String place) {
        Ads.natives(host, place, Ex.print(EvvitraNativeViewListener.class), Ex.print(NativeAdStatusChangeListener.class));
        if (!Ads.shown(host, "onNativeRequestSuccess") || !Ex.called("onNativeRequestSuccess")) {
            return;
        }
        NativeFeedsData data = (NativeFeedsData) Ex.args("onNativeRequestSuccess")[1];
        View view = data.getNativeView();
        host.content.addView(view);
        data.onExposured();
        Ex.awaitCall("onNativeExposure", 2000);
        // a second tap only if the first one didn't reach the ad's click view
        for (int tap = 0; tap < 2 && !Ex.called("onNativeClicked"); tap++) {
            if (!Ads.tap(host, "ad")) {
                Ex.click(view);
            }
            Ex.awaitCall("onNativeClicked", 1000);
        }
    }
}
