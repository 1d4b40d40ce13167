/* Stand-in for the OneWay ad SDK (mobi.oneway.export): one feed ad. */
package mobi.oneway.export.feed;

public interface IFeedAd {
    String getTitle();
}
