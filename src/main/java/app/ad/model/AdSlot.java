package app.ad.model;

import android.view.ViewGroup;

/**
 * One ad request for one placement: what app.ad.load.AdLoader builds from the host's placement
 * parameters and hands to each source's CustomAdEvent.loadAd. Width and height are in dp.
 */
public class AdSlot {
    public String placementId;
    public String adId;
    public float width;
    public float height;
    public ViewGroup container;
    public int timeout;
    public boolean deepLinkEnabled;
    public int templateId;
    public int adType;
    public int skipSeconds;
    public long waitTime;

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The source's app id, set through Builder.adId.
     */
    public String getAppId() {
        return adId;
    }

    /**
     * The loaders report this as the event's app id ("apid"), which the TT adapters take from
     * getAppId; the builder sets no other id.
     */
    public String getSlotId() {
        return adId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public boolean isDeepLinkEnabled() {
        return deepLinkEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getAdType() {
        return adType;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public static class Builder {
        public AdSlot slot = new AdSlot();

        public Builder placementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        public Builder adId(String adId) {
            slot.adId = adId;
            return this;
        }

        public Builder size(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder rootView(ViewGroup rootView) {
            slot.container = rootView;
            return this;
        }

        public Builder timeout(int timeout) {
            slot.timeout = timeout;
            return this;
        }

        public Builder deepLink(boolean deepLink) {
            slot.deepLinkEnabled = deepLink;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
