/*
 * Maps a screen ratio from ScreenUtils.calcRatio to a layout template id for interstitial, splash,
 * feed and banner ads; each id is a distinct power of two. The two static sets group the feed ids
 * usable for the landscape ratio range 1.2 to 1.8 and the portrait range 2.8 to 3.2. Video ids
 * belong to neither set, so feed selection never returns them. Every chooser logs the chosen id,
 * and returns -1 with an error log when nothing matches.
 */
package ad.load;

import app.ad.model.AdInstance;
import app.ad.render.PlacementCache;
import app.common.util.AdLog;
import app.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public  enum  LayoutResolver {
    TEMPLATE_TEXT_ABOVE_IMAGE ( 16),
    TEMPLATE_TEXT_ABOVE_IMAGE_WITH_CREATIVITY(32),
    TEMPLATE_TEXT_ABOVE_IMAGE_WITH_FLOAT(64),
    TEMPLATE_IMAGE_WITH_FLOAT(128),

    TEMPLATE_TEXT_RIGHT_IMAGE(256),
    TEMPLATE_TEXT_LEFT_IMAGE(512),
    TEMPLATE_HORIZONTAL_VIDEO(1024),
    TEMPLATE_VERTICAL_VIDEO(2048),

    TEMPLATE_INTERSTITIAL_SINGLE_IMAGE_1(1),
    TEMPLATE_INTERSTITIAL_SINGLE_IMAGE_2(2),

    TEMPLATE_SPLASH_SINGLE_IMAGE_4(4),
    TEMPLATE_SPLASH_SINGLE_IMAGE_8(8),

    TEMPLATE_BANNER_SINGLE_IMAGE_4096(4096),
    TEMPLATE_BANNER_SINGLE_IMAGE_8192(8192),
    TEMPLATE_BANNER_SINGLE_IMAGE_16384(16384),
    TEMPLATE_BANNER_SINGLE_IMAGE_32768(32768);


    /**
     * TreeSet keeps ids in ascending order, so toArray in chooseFeedTemplate yields 16, 32, 64,
     * 128 for landscape and 256, 512 for portrait.
     */
    static public Set<Integer> landscapeTemplates = new TreeSet<Integer>();
    static public Set<Integer> portraitTemplates = new TreeSet<Integer>();
    static {
        // landscapeTemplates
        landscapeTemplates.add(TEMPLATE_TEXT_ABOVE_IMAGE.getId());
        landscapeTemplates.add(TEMPLATE_TEXT_ABOVE_IMAGE.getId());
        landscapeTemplates.add(TEMPLATE_TEXT_ABOVE_IMAGE_WITH_CREATIVITY.getId());
        landscapeTemplates.add(TEMPLATE_TEXT_ABOVE_IMAGE_WITH_FLOAT.getId());
        landscapeTemplates.add(TEMPLATE_IMAGE_WITH_FLOAT.getId());

        // portraitTemplates
        portraitTemplates.add(TEMPLATE_TEXT_RIGHT_IMAGE.getId());
        portraitTemplates.add(TEMPLATE_TEXT_LEFT_IMAGE.getId());
    }

    public int templateId;

    private LayoutResolver(int templateId) {
        this.templateId = templateId;
    }

    public static  int  chooseInterstitialTemplate(float width, float height) {
        int  templateId = -1;
        double ratio = ScreenUtils.calcRatio(width, height);

        // The first range wins where the two overlap, so ratio 1.5 selects id 2 unless it also
        // lies between RATIO_MID and RATIO_HIGH.
        if (ratio >= ScreenUtils.RATIO_MID  && ratio <=ScreenUtils.RATIO_HIGH) {
            templateId = TEMPLATE_INTERSTITIAL_SINGLE_IMAGE_1.getId();
        } else if (ratio >=  1.32 && ratio <=1.64) {
            templateId = TEMPLATE_INTERSTITIAL_SINGLE_IMAGE_2.getId();
        }


        if (templateId == -1)  {
            AdLog.error("[load] There is no matching Interstitial AD template");
        }


        AdLog.info("[load] Interstitial ad templateId  " + templateId);

        return  templateId;
    }



    public static int chooseSplashTemplate(float deviceWidth, float deviceHeight) {
        int  templateId = -1;

       double ratio = ScreenUtils.calcRatio(deviceWidth, deviceHeight);

        // A ratio exactly equal to RATIO_MID matches the first test and yields 4; a ratio below
        // RATIO_LOW or above RATIO_HIGH yields -1.
        if (ratio >= ScreenUtils.RATIO_MID && ratio <= ScreenUtils.RATIO_HIGH) {
            templateId = TEMPLATE_SPLASH_SINGLE_IMAGE_4.getId();
        } else if (ratio >= ScreenUtils.RATIO_LOW  && ratio <= ScreenUtils.RATIO_MID) {
            templateId = TEMPLATE_SPLASH_SINGLE_IMAGE_8.getId();
        }

        if (templateId == -1)  {
            AdLog.error("[load] There is no matching Splash AD template");
        }


        AdLog.info("[load] Splash ad templateId  " + templateId);

        return  templateId;
    }


    public int getId() {
        return templateId;
    }

    public static int chooseFeedTemplate(String placementId, float deviceWidth, float deviceHeight) {
        int templateId = -1;
        double ratio = ScreenUtils.calcRatio(deviceWidth, deviceHeight);
        List<Integer> placementTempIds = null;
        AdInstance adInstance = PlacementCache.findById(placementId);

        List<Integer>landscapeIds = new ArrayList<>();
        List<Integer>portraitIds = new ArrayList<>();

        // An unknown placement leaves the list null, which sends selection to the fallback branch
        // below.
        if (adInstance != null) {
            placementTempIds = adInstance.getTemplateIds();
        }

        if (placementTempIds != null && placementTempIds.size() > 0) {
            // Only ids found in the set for the current ratio range are kept. Duplicates in the
            // placement list are kept too, which weights the random choice.
            for(int templdateId : placementTempIds ) {
                if (ratio >= 1.2 && ratio <= 1.8) {
                    if (landscapeTemplates.contains(templdateId)) {
                        landscapeIds.add(templdateId);
                    }
                } else if (ratio >= 2.8 && ratio <= 3.2) {
                    if (portraitTemplates.contains(templdateId)) {
                        portraitIds.add(templdateId);
                    }
                }
            }

            // If the placement lists ids but none fits the range, templateId stays -1 with no
            // fallback. Example: with ids 16, 256, 64, ratio 1.5 keeps 16 and 64 and picks one at
            // random, while ratio 3.0 keeps only 256.
            if (ratio >= 1.2 && ratio <= 1.8) {
                if (landscapeIds.size() == 1) {
                    templateId = landscapeIds.get(0);
                } else if (landscapeIds.size() > 1) {
                    templateId = landscapeIds.get((int) (Math.random() * landscapeIds.size()));
                }
            } else if (ratio >= 2.8 && ratio <= 3.2) {
                if (portraitIds.size() == 1) {
                    templateId = portraitIds.get(0);
                } else if (portraitIds.size() > 1) {
                    templateId = portraitIds.get((int) (Math.random() * portraitIds.size()));
                }
            }

         } else {
            // Math.random is below 1, so the index stays within the set; with four landscape ids,
            // a draw of 0.6 gives index 2 and id 64.
            if (ratio >= 1.2 && ratio <= 1.8) {
                int index = (int) (Math.random() * landscapeTemplates.size());
                templateId = (Integer) landscapeTemplates.toArray()[index];
            } else if (ratio >= 2.8 && ratio <= 3.2) {
                int index = (int) (Math.random() * portraitTemplates.size());
                templateId = (Integer) portraitTemplates.toArray()[index];
            }
        }

        if (templateId == -1)  {
            AdLog.error("[load] There is no matching Feed AD template");
        }

        AdLog.info("[load] Feed ad templateId  " + templateId);

        return templateId;

    }

    /**
     Banner depends on dimension ONLY
     **/
    public static  int  chooseBannerTemplate(float deviceWidth, float deviceHeight) {

        int templateId = -1 ;
        // Ranges and order match AdSize.chooseBannerSize, so 4096 pairs with BANNER_640_100, 8192
        // with 640_160, 16384 with 644_280 and 32768 with 720_360.
        double ratio = ScreenUtils.calcRatio(deviceWidth, deviceHeight);

        if (ratio >= 5.63 && ratio <= 7.17) {
            templateId = TEMPLATE_BANNER_SINGLE_IMAGE_4096.getId();
        } else if (ratio >= 3.52 && ratio <= 4.48) {
            templateId = TEMPLATE_BANNER_SINGLE_IMAGE_8192.getId();
        } else if (ratio >= 2.15 && ratio <= 2.57) {
            templateId = TEMPLATE_BANNER_SINGLE_IMAGE_16384.getId();
        } else if (ratio >= 1.76 && ratio < 2.15) {
            templateId = TEMPLATE_BANNER_SINGLE_IMAGE_32768.getId();
        }

        if (templateId == -1)  {
            AdLog.error("[load] There is no matching Banner AD template");
        }

        AdLog.info("[load] Banner ad templateId  " + templateId);

        return templateId;

    }
}
