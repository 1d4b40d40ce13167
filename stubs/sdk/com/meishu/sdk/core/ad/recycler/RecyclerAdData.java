/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): one native ad: its texts (it has no images to fetch) and the binding of the app's views to it. */
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerAdData {
    private final String posId;
    private final int index;
    private final RecyclerAdListener listener;
    private boolean exposed;

    RecyclerAdData(String posId, int index, RecyclerAdListener listener) {
        this.posId = posId;
        this.index = index;
        this.listener = listener;
    }

    public String getIconUrl() {
        return null;
    }

    public String[] getImgUrls() {
        return new String[0];
    }

    public String getPlatform() {
        return null;
    }

    public String getFromLogo() {
        return null;
    }

    public String getTitle() {
        return "Meishu ad " + posId + " #" + (index + 1);
    }

    public String getDesc() {
        return "A stand-in native ad";
    }

    /** Clicks on the views report to the interaction listener from now on; the ad counts as exposed once shown. */
    public void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews, final RecylcerAdInteractionListener interaction) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interaction.onAdClicked();
                }
            });
        }
        if (!exposed && container.isShown()) {
            exposed = true;
            listener.onAdExposure();
        }
    }
}
