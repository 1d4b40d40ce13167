/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): a loaded banner. */
package com.meishu.sdk.core.ad.banner;

import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;

public interface IBannerAd {
    View getAdView();

    void setInteractionListener(InteractionListener listener);
}
