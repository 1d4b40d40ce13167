package app.ad.sdk.internal.model.error;

/**
 * An ad error: the ad kind and class that raised it, its code and message, and for load checks the
 * failed check's number. toString is the text the host's listener receives.
 */
public class AdError {
    public final String adType;
    public final String source;
    public final int code;
    public final String message;
    public final int reason;

    public AdError(String adType, String source, int code, String message, int reason) {
        this.adType = adType;
        this.source = source;
        this.code = code;
        this.message = message;
        this.reason = reason;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (adType != null) {
            text.append(adType).append(' ');
        }
        text.append("error ").append(code);
        if (reason != 0) {
            text.append('/').append(reason);
        }
        text.append(": ").append(message);
        if (source != null) {
            text.append(" (").append(source).append(')');
        }
        return text.toString();
    }
}
