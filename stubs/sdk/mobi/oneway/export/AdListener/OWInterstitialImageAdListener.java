/* Stand-in for the OneWay ad SDK (mobi.oneway.export): what an image interstitial reports, the same callbacks as a rewarded video's. */
package mobi.oneway.export.AdListener;

public interface OWInterstitialImageAdListener extends OWRewardedAdListener {
}
