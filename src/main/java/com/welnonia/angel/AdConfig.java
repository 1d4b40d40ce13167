package com.welnonia.angel;

/**
 * What the host asks of one ad load: the slot (code id), the sizes it accepts, how many ads, and
 * the reward of a reward video. Built with AdConfig.Builder.
 */
public class AdConfig {
    private String mPosId;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int adCount = 1;
    /** Set by SdkAgent for the kind of native ad it loads; the host has no setter. */
    int nativeAdType;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private String mediaExtra;
    private int orientation;
    private boolean isShowSkipText = true;

    public String getmPosId() {
        return mPosId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean getIsShowSkipText() {
        return isShowSkipText;
    }

    public static class Builder {
        private final AdConfig config = new AdConfig();

        /** The slot's code id on the ad server. */
        public Builder setPosId(String posId) {
            config.mPosId = posId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            config.imgAcceptedWidth = width;
            config.imgAcceptedHeight = height;
            return this;
        }

        /** In dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            config.expressViewAcceptedWidth = width;
            config.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            config.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            config.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            config.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            config.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            config.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
