/*
 * Base for custom ad events that carry an AdData and bind themselves into a NativeAdView.
 */
package app.ad.render.view;

import com.jd.ad.sdk.core.event.CustomAdEvent;

public abstract class CustomEventBase extends CustomAdEvent {

    public AdData data = new AdData();

    public abstract void bindView(NativeAdView nativeAdView);
}
