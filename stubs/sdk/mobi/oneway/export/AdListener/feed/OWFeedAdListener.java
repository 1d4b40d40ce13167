/* Stand-in for the OneWay ad SDK (mobi.oneway.export): what a feed load reports. */
package mobi.oneway.export.AdListener.feed;

import java.util.List;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdListener {
    void onError(OnewaySdkError error, String message);

    void onAdLoad(List<IFeedAd> ads);
}
