/*
 * Adds no fields or behavior to IOException; its three constructors forward a message, a cause, or
 * both unchanged.
 */
package app.analytics.error;

import java.io.IOException;

public class DownloadException extends IOException {
    public DownloadException(String msg) {
        super(msg);
    }

    public DownloadException(String msg, Throwable run) {
        super(msg, run);
    }

    public DownloadException(Throwable run) {
        super(run);
    }
}
