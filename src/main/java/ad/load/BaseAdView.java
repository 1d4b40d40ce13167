/*
 * Holds one AdData and reads from its nested structure. The content bundle's first entry supplies
 * the list of items, and getImageUrls and getClickUrls use only the first of those items. Static
 * helpers turn items into AdInfo lists for feeds. getClickUrls signs each click url with a signer
 * taken from the TouchPositionListener that createTouchView installs, so createTouchView must run
 * first for urls to gain the ac parameter.
 */
package ad.load;

import ad.click.ClickSigner;
import ad.data.model.AdContent;
import ad.data.model.AdData;
import ad.data.model.AdInfo;
import ad.data.model.AdItem;
import ad.touch.TouchPositionListener;
import ad.touch.TouchView;
import android.app.Activity;
import android.text.TextUtils;
import app.common.util.ActivityUtil;
import app.common.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class BaseAdView {
    public AdData adData;

    public TouchPositionListener touchListener;

    public BaseAdView(AdData adData) {
        this.adData = adData;
    }

    /**
     * Returns null when the data or its content bundle is missing; otherwise returns the list,
     * which may be empty.
     */
    public static List<AdContent> getAdItems(AdData adData) {
        if (adData != null && adData.getContentBundle() != null) {
            return adData.getContentBundle().getContents();
        }
        return null;
    }

    /**
     * AdItem here is ad.data.model.AdItem, because the single-type import shadows the
     * ad.load.AdItem interface of this package.
     */
    public static AdItem getFirstAdContent(AdData adData) {
        List<AdItem> contents = getAdContents(adData);

        return (contents != null && !contents.isEmpty()) ? contents.get(0) : null;
    }

    /**
     * Only the first bundle entry is read. Returns its items, or null if the bundle is empty or
     * that entry has no items or an empty item list.
     */
    public static List<AdItem> getAdContents(AdData adData) {

        List<AdContent> adContents = getAdItems(adData);

        if (adContents != null && !adContents.isEmpty()
                && adData.getContentBundle().getContents().get(0).getItems() != null
                && adData.getContentBundle().getContents().get(0).getItems().getContents() != null
                && !adData.getContentBundle().getContents().get(0).getItems().getContents().isEmpty()) {
            return adData.getContentBundle().getContents().get(0).getItems().getContents();
        }

        return null;
    }

    public String[] getImageUrls() {
        AdItem adItem = BaseAdView.getFirstAdContent(adData);
        if (adItem != null) {
            List<String> imageUrls = adItem.getImageUrls();
            if (imageUrls != null) {
                return imageUrls.toArray(new String[0]);
            }
        }

        return null;
    }

    public AdData getData() {
        return adData;
    }


    public static List<AdInfo> getFeedItems(AdItem adItem) {
        return getFeedItems(adItem, 0);
    }

    /**
     * A non-empty url wins: one AdInfo with that url and feedIndex is returned, and getImages() is
     * not consulted.
     */
    public static List<AdInfo> getFeedItems(AdItem adItem, int feedIndex) {

        if (adItem != null) {
            String url = adItem.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ArrayList<AdInfo> items = new ArrayList<AdInfo>();
                AdInfo adInfo = new AdInfo();
                adInfo.setUrl(url);
                adInfo.setId(String.valueOf(feedIndex));
                items.add(adInfo);
                return items;

            } else {
                // Without a url, the item's own image list is returned as is, possibly null, and
                // feedIndex is not applied.
                return adItem.getImages();
            }

        }
        return null;
    }

    /**
     * Returns null only for null data, and an empty list when there are no items.
     */
    public static List<AdInfo> collectFeedItems(AdData adData) {
        if (adData == null) return null;

        List<AdItem> items = BaseAdView.getAdContents(adData);
        List<AdInfo> allFeedItems = new ArrayList<AdInfo>();

        if (items != null && !items.isEmpty()) {
            for(int i=0; i<items.size(); i++) {
                // The running size serves as the index, so ids count positions across items. Two
                // url items get ids 0 and 1; if the first instead returned three images, the url
                // item would get id 3.
                List<AdInfo> feedItems = BaseAdView.getFeedItems(items.get(i), allFeedItems.size());
                if (feedItems != null && !feedItems.isEmpty()) {
                    allFeedItems.addAll(feedItems);
                }
            }
        }
        return allFeedItems;
    }

    public String[] getClickUrls() {
        AdItem adItem = BaseAdView.getFirstAdContent(adData);
        if (adItem != null) {
            List<String> clickUrls = adItem.getClickUrls();
            if (clickUrls != null) {
                String[] allUrls = clickUrls.toArray(new String[0]);
                return appendClickIds(allUrls);
            }
        }

        return null;
    }

    /**
     * Returns the input unchanged when it is null or empty; otherwise returns a new array with
     * each url passed through appendAdCode.
     */
    public String[] appendClickIds(String[] originUrls) {
        if (originUrls != null && originUrls.length != 0) {
            String[] targetUrls = new String[originUrls.length];
            for (int i = 0; i < originUrls.length; i++) {
                targetUrls[i] = appendAdCode(originUrls[i]);
                AdLog.info("[cheat] corvin:  " + targetUrls[i]);
            }

            return targetUrls;
        }

        return originUrls;
    }

    public TouchView createTouchView(Activity activity) {
          if (!ActivityUtil.isActivityValid(activity)) {
              return null;
          }
        TouchView touchView = new TouchView(activity);
        // Each call replaces the listener, so appendAdCode signs with the signer of the most
        // recently created touch view.
        touchListener  = new TouchPositionListener();
        touchView.setTouchPositionListener(touchListener);

        return  touchView;

    }


    public String appendAdCode(String oldUrl) {
        StringBuffer newUrl = new StringBuffer(oldUrl);
        ClickSigner sign = null;

        if (touchListener != null && touchListener.getSigner() != null) {
            sign = touchListener.getSigner();
        }

        if (!TextUtils.isEmpty(oldUrl) && sign != null) {
            // The signature covers the original url. A query mark after position 0 leads to &ac=,
            // otherwise ?ac= is added, so a/b?c=1 becomes a/b?c=1&ac= followed by the signature.
            if (oldUrl.indexOf("?") > 0) {
                newUrl.append("&ac=").append(sign.sign(oldUrl));
            } else {
                newUrl.append("?ac=").append(sign.sign(oldUrl));
            }
            return newUrl.toString();
        }

        // An empty url, or a missing listener or signer, leaves the url unchanged.
        return oldUrl;
    }
}
