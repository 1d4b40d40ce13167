package com.welnonia.ads;

/**
 * One ad request as the loaders send it to the ad server: the slot's code id, the sizes and count
 * the host accepts, and the reward of a reward video. Built with AdSlot.Builder.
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

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageSize(int width, int height) {
            slot.imgWidth = width;
            slot.imgHeight = height;
            return this;
        }

        /** In dp. */
        public Builder setExpressSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setShowSkipText(boolean showSkipText) {
            slot.showSkipText = showSkipText;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
