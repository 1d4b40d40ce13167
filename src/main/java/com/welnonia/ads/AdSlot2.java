package com.welnonia.ads;

/**
 * The AdSlot that the loaders' callers build.
 */
public class AdSlot2 extends AdSlot {

    public static class BannerRequestBuilder {
        private final AdSlot2 slot = new AdSlot2();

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

        public AdSlot2 build() {
            return slot;
        }
    }
}
