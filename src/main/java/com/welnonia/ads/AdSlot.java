package com.welnonia.ads;

/**
 * One ad request as the loaders send it to the ad server: the slot's code id, the sizes and count
 * the host accepts, and the reward of a reward video. Built with AdSlot2.BannerRequestBuilder.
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
}
