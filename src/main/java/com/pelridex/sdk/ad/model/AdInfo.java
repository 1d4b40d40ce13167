package com.pelridex.sdk.ad.model;

import java.util.List;

/**
 * One ad as the ad server sends it (the JSON keys are the field names). interactionType: 5 app
 * download, 9 WeChat, 10 Alipay, 11 QQ, 12 WeChat public account, any other a landing page.
 */
public class AdInfo {
    public String requestId;
    public String adId;
    public String slotId;
    public String source;
    public int interactionType;
    public String landingUrl;
    public String deeplinkUrl;
    public Content content;

    public static class Content {
        public AppInfo appInfo;
        public List<Material> materials;
    }

    public static class AppInfo {
        public String packageName;
        public String appName;
        public String downloadUrl;
    }

    /** loadTimeout and videoDuration are in seconds, skipTime in milliseconds. */
    public static class Material {
        public double loadTimeout;
        public double videoDuration;
        public double rating;
        public int skipTime;
        public int commentCount;
        public String iconUrl;
        public String coverImageUrl;
        public String videoUrl;
        public String title;
        public String description;
        public String accountNumber;
    }
}
