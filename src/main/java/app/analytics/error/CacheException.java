/*
 * IOException subclass that adds no state; its constructors pass a message, a cause, or both to
 * IOException.
 */
package app.analytics.error;

import java.io.IOException;

public class CacheException extends IOException {
    public CacheException(String msg) {
        super(msg);
    }

    public CacheException(String msg, Throwable run) {
        super(msg, run);
    }

    public CacheException(Throwable run) {
        super(run);
    }
}
