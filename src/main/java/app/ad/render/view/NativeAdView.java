/*
 * RelativeLayout that holds references to an ad's icon, media, call-to-action, title and
 * description views through plain getters and setters, and CustomEventBase.bindView receives one
 * of these. The setters only store references and do not add the views as children of this layout.
 * Each slot stays null until it is set.
 */
package app.ad.render.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAdView extends RelativeLayout {

    public IconLayout adIconView;

    public MediaView mediaView;

    public View callToActionView;

    public View titleView;

    public View descView;

    public NativeAdView(Context context) {
        super(context);
 }

    public IconLayout getAdIconView() {
        return adIconView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getDescView() {
        return descView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setAdIconView(IconLayout adIconView) {
        this.adIconView = adIconView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
