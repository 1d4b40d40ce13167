package app.ads.net;

import java.io.Closeable;
import java.io.IOException;

/**
 * An answer of the server: its status and its body, read in full.
 */
public class HttpResponse implements Closeable {
    public final int code;
    public final ByteBodyEntity body;
    public final Closeable raw;

    public HttpResponse(int code, ByteBodyEntity body, Closeable raw) {
        this.code = code;
        this.body = body;
        this.raw = raw;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public ByteBodyEntity getBody() {
        return body;
    }

    @Override
    public void close() throws IOException {
        if (raw != null) {
            raw.close();
        }
    }
}
