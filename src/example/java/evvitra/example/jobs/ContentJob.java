package evvitra.example.jobs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/** content [scene NAME]: the content page through ContentOpenManager (by default from the scene "lobby"), shown in the host. */
public class ContentJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    public static void show(HostActivity host, String place) {
        Ads.content(host, place, Ex.print(EvvitraContentViewListener.class));
        if (!Ads.shown(host, "onContentViewLoad") || !Ex.called("onContentViewLoad")) {
            return;
        }
        host.adContainer.setId(View.generateViewId());
        host.getSupportFragmentManager().beginTransaction()
                .replace(host.adContainer.getId(), (Fragment) Ex.args("onContentViewLoad")[0]).commitNow();
        Ex.idle(100);
        ViewGroup page = host.adContainer.findViewWithTag("ad");
        System.out.println("example: content page shows "
                + (page == null ? "nothing" : ((TextView) page.getChildAt(0)).getText()));
    }
}
