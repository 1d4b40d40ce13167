package evvitra.cn.inter.javabean;

import android.view.View;

import evvitra.cn.inter.draw.EvvitraDrawExpressViewListener;
import evvitra.cn.inter.draw.EvvitraDrawLoadListener;

/**
 * One draw (full screen video feed) item handed to the host. The host sets its listener; the adapter's load
 * listener then builds the view.
 */
public class NativeDrawAd {
    private EvvitraDrawLoadListener evvitraDrawLoadListener;
    private EvvitraDrawExpressViewListener drawExpressViewListener;
    private View view;

    public void setEvvitraDrawLoadListener(EvvitraDrawLoadListener evvitraDrawLoadListener) {
        this.evvitraDrawLoadListener = evvitraDrawLoadListener;
    }

    public EvvitraDrawExpressViewListener getDrawExpressViewListener() {
        return drawExpressViewListener;
    }

    public void setDrawExpressViewListener(EvvitraDrawExpressViewListener drawExpressViewListener) {
        this.drawExpressViewListener = drawExpressViewListener;
        if (evvitraDrawLoadListener != null) {
            evvitraDrawLoadListener.onNativeLoadListener();
        }
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
