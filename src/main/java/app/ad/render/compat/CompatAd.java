package app.ad.render.compat;

/**
 * Marks an ad whose root view AdBase.load leaves as it is instead of clearing it.
 */
public interface CompatAd {
}
