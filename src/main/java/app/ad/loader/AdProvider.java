package app.ad.loader;

import app.ad.model.AdSlot;

/**
 * Supplies one AdSlot for each call.
 */
public interface AdProvider {
    AdSlot getAd();
}
