package evvitra.example.jobs;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * self-render [SLOT | scene NAME]: a self-render native ad through NativeManagerSelfRender (by default from the
 * scene "lobby"): the host lays out its title and button, which is then exposed and tapped.
 */
public class SelfRenderJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    @SuppressWarnings("unchecked")
    public static void show(HostActivity host, String place) {
        Ads.selfRender(host, place, Ex.print(EvvitraNativeViewListener.class));
        if (!Ads.shown(host, "onNativeRequestSuccess") || !Ex.called("onNativeRequestSuccess")) {
            return;
        }
        NativeFeedsData data = (NativeFeedsData) Ex.args("onNativeRequestSuccess")[1];
        LinearLayout item = new LinearLayout(host);
        TextView title = new TextView(host);
        title.setText(data.getNativead().getTitle() + " - " + data.getNativead().getDesc());
        Button action = new Button(host);
        action.setText(data.getNativead().getButton() == null ? "Open" : data.getNativead().getButton());
        item.addView(title);
        item.addView(action);
        host.content.addView(item);
        System.out.println("example: self-render item \"" + title.getText() + "\", button \"" + action.getText() + "\"");
        data.onExposuredSelfRender(item, action);
        Ex.awaitCall("onNativeExposure", 2000);
        action.performClick();
        Ex.awaitCall("onNativeClicked", 2000);
    }
}
