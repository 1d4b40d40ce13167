/*
 * Catalogue of fixed ad pixel sizes per format, plus selectors that map the ratio
 * ScreenUtils.calcRatio computes for a device size onto one of them. The feed, banner and
 * interstitial selectors return ILLEGAL_SIZE (0 by 0) and log an error when the ratio falls in no
 * range, while the splash selector always returns a real size. The feed, banner and interstitial
 * ranges are the same as those LayoutResolver uses to pick template ids.
 */
package ad.load;

import app.common.util.AdLog;
import app.common.util.ScreenUtils;

public enum AdSize {
    ILLEGAL_SIZE(0, 0),
    INTERSTITIAL_800_1200(800, 1200),
    INTERSTITIAL_480_320(480, 320),
    INTERSTITIAL_400_400(400, 400),
    SPLASH_800_1200(800, 1200),
    SPLASH_1080_1920(1080, 1920),
    BANNER_640_100(640, 100),
    BANNER_640_160(640, 160),
    BANNER_644_280(644, 280),
    BANNER_720_360(720, 360),
    FEED_1280_720(1280, 720),
    FEED_480_320(480, 320),
    FEED_720_1280(720, 1280);

    /**
     * Shared by every holder of the constant, since each enum constant is a single instance; it
     * stays -1 until setTemplateId is called.
     */
    public int templateId=-1;
    public int width;
    public int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize chooseFeedSize(float deviceWidth, float deviceHeight) {
        AdSize adSize = ILLEGAL_SIZE;

        double ratio = ScreenUtils.calcRatio(deviceWidth, deviceHeight);


        // Example: a ratio of 1.5 gives FEED_1280_720, 3.0 gives FEED_480_320, and 2.0 falls
        // between the ranges and gives ILLEGAL_SIZE.
        if ( ratio >=1.2 && ratio <= 1.8) {
            adSize = FEED_1280_720;
        } else if (ratio >= 2.8 && ratio <= 3.2) {
            adSize = FEED_480_320;
        } else {
            AdLog.error("[load] Ad Size is illegal ！！");
        }
        return adSize;
    }


    public static AdSize chooseSplashSize(float deviceWidth, float deviceHeight) {
        AdSize adSize = SPLASH_800_1200;

        double ratio = ScreenUtils.calcRatio(deviceWidth, deviceHeight);

        // Ratios at or below RATIO_MID switch to the 1080 by 1920 size; any other ratio keeps the
        // 800 by 1200 default.
        if (ratio <= ScreenUtils.RATIO_MID) {
            adSize = SPLASH_1080_1920;
        }

        return adSize;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    public static AdSize chooseBannerSize(float deviceWidth, float deviceHeight) {
        AdSize adSize = ILLEGAL_SIZE;

        double ratio = ScreenUtils.calcRatio(deviceWidth, deviceHeight);

        // Ranges are checked top down: 2.15 matches BANNER_644_280, 2.14 drops to BANNER_720_360,
        // and gaps such as 5.0 yield ILLEGAL_SIZE.
        if (ratio >= 5.63 && ratio <= 7.17) {
            adSize = BANNER_640_100;
        } else if (ratio >= 3.52 && ratio <= 4.48) {
            adSize = BANNER_640_160;
        } else if (ratio >= 2.15 && ratio <= 2.57) {
            adSize = BANNER_644_280;
        } else if (ratio >= 1.76 && ratio < 2.15) {
            adSize = BANNER_720_360;
        } else {
            AdLog.error("[load] Ad Size is illegal ！！");
        }
        return adSize;

    }

    public static AdSize chooseInterstitialSize(float width, float height) {
        AdSize adSize = ILLEGAL_SIZE;
        double ratio = ScreenUtils.calcRatio(width, height);

        if (ratio >= ScreenUtils.RATIO_MID  && ratio <=ScreenUtils.RATIO_HIGH) {
            adSize = INTERSTITIAL_800_1200;
        } else if (ratio >=  1.32 && ratio <=1.64) {
            adSize = INTERSTITIAL_480_320;
        } else {
            AdLog.error("[load] Ad Size is illegal ！！");
        }

        return adSize;

    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
