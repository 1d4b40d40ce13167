package app.ad.loader;

import app.ad.model.AdSlot2;

/**
 * Supplies one AdSlot2 for each call.
 */
public interface AdProvider {
    AdSlot2 getAd();
}
