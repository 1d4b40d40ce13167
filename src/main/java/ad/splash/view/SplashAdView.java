/*
 * Defines a splash ad that can be rendered, attached to a container and started, that exposes its
 * view and data, and that reports events through SplashAdListener.
 */
package ad.splash.view;

import app.ad.loader.AdProvider;
import ad.data.model.AdData;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface SplashAdView extends AdProvider {
    /**
     *  开启展示流程
     */
    void start();

    void setListener(SplashAdListener listener);

    void render(Activity activity);

    void attachTo(Activity activity, ViewGroup container);

    void setView(View adView);

    View getOrCreateView(Activity activity);

    View createView(Activity activity);

    AdData getData();

    View getView();

    /**
     * Callbacks for errors, readiness, clicks, exposure, user skips and countdown expiry.
     */
    interface SplashAdListener {
        void notifyError(int code, String msg);

        void onAdReady();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
