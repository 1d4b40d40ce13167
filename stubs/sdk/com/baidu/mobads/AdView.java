/* Stand-in for the bd (com.baidu) ad SDK's banner: a view that loads its placeholder ad once it is on screen. */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ads.AdPlaceholder;

public class AdView extends FrameLayout {

    static final int COLOUR = Color.rgb(190, 30, 45);

    private final String adPlaceId;
    private AdViewListener listener;
    private boolean loaded;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public static void setAppSid(Context context, String appSid) {
        AdSettings.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            return;
        }
        loaded = true;
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(AdSettings.appSid, adPlaceId);
                if (why != null) {
                    listener.onAdFailed(why);
                    return;
                }
                addView(new AdPlaceholder(getContext(), "bd banner " + adPlaceId, COLOUR, new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onAdShow(info());
                        } else if (event.equals("click")) {
                            listener.onAdClick(info());
                        } else if (event.equals("close")) {
                            destroy();
                            listener.onAdClose(info());
                        }
                    }
                }, "close"), new LayoutParams(-1, 150));
                listener.onAdReady(AdView.this);
            }
        }, 0);
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("adPlaceId", adPlaceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
