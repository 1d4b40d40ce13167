/*
 * IOException subclass with no extra state, so callers can catch it separately from other IO
 * errors.
 */
package app.analytics.error;

import java.io.IOException;

public class UploadException extends IOException {
    public UploadException(String msg) {
        super(msg);
    }

    public UploadException(String msg, Throwable run) {
        super(msg, run);
    }

    public UploadException(Throwable run) {
        super(run);
    }
}
