package com.welnonia.ads;

/**
 * One ad request as the loaders send it to the ad server: the slot's code id, the sizes and count
 * the host accepts, and the reward of a reward video. Built with AdSlot.BannerRequestBuilder.
 */
public class AdSlot {
    String codeId;
    boolean supportDeepLink;
    int adCount;
    int imgWidth;
    int imgHeight;
    float expressWidth;
    float expressHeight;
    int nativeAdType;
    String rewardName;
    int rewardAmount;
    String userId;
    String mediaExtra;
    int orientation;
    boolean showSkipText;
    int adType;

    public int getNativeAdType() {
        return nativeAdType;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public static class BannerRequestBuilder {
        private final AdSlot slot = new AdSlot();

        public BannerRequestBuilder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public BannerRequestBuilder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public BannerRequestBuilder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public BannerRequestBuilder setImageSize(int width, int height) {
            slot.imgWidth = width;
            slot.imgHeight = height;
            return this;
        }

        /** In dp. */
        public BannerRequestBuilder setExpressSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public BannerRequestBuilder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

        public BannerRequestBuilder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public BannerRequestBuilder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public BannerRequestBuilder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public BannerRequestBuilder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public BannerRequestBuilder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public BannerRequestBuilder setShowSkipText(boolean showSkipText) {
            slot.showSkipText = showSkipText;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
