/*
 * Contract for one renderable ad unit: it exposes its AdData, builds or inflates a view from a
 * template id for an Activity, binds that data for an AdSlot, and reports rendering, exposure,
 * clicks and closing through AdActionListener, with a destroy step at the end.
 */
package ad.load;

import app.ad.model.AdSlot;
import ad.data.model.AdData;
import android.app.Activity;
import android.view.View;

public interface AdItem {

    void setView(View view);

    AdData getData();

    /**
     绑定数据
     **/
    void  bind(Activity activity, AdSlot adSlot);

    View createView(Activity activity, int tempdateId);
    View inflateTemplate(Activity activity, int templateId) ;

    View getView();
    /**
     * Listener for ad actions
     */
    void setListener(AdActionListener listener);
    void destroy();

    /**
     * Every callback gets both the view and the AdData it was built from.
     */
    interface AdActionListener {
        /**
         * 1.1 广告渲染成功
         */
        void onRenderSuccess(View adView, AdData adData);

        /**
         * 1.2 广告渲染失败
         */
        void onRenderFailed(View adView, AdData adData, int type, String msg);

        /**
         * 1.3 广告关闭此回调
         */
        void onAdClosed(View adView, AdData adData);

        /**
         * 1.4 广告展示此回调
         */
        void onAdExposed(View adView, AdData adData);

        /**
         * 1.5 广告点击时回调
         */
        void onAdClicked(View adView, AdData adData);

    }
}
