package app.ad.sdk.internal.model.error;

public class AdErrorFactory {

    /**
     * An error of the given ad kind ("Banner", "Splash", ..) raised in the class named by source.
     */
    public static AdError create(String adType, String source, int code, String message) {
        return new AdError(adType, source, code, message, 0);
    }

    public static AdError createError(String adType, String source, int code, String message) {
        return create(adType, source, code, message);
    }

    /**
     * A load request refused before it started; reason numbers the failed check.
     */
    public static AdError createError(int code, String message, int reason) {
        return new AdError(null, null, code, message, reason);
    }
}
