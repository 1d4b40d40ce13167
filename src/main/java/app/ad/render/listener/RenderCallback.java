/*
 * Callback contract for the render result and ad clicks.
 */
package app.ad.render.listener;

import android.view.View;

public interface RenderCallback {


    void onRenderSuccess(final View view);

    void onRenderFailed(final String errMsg);

    void onAdClicked();

}
