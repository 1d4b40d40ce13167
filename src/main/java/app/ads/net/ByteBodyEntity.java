package app.ads.net;

import java.nio.charset.Charset;

/**
 * A request or response body held as bytes.
 */
public class ByteBodyEntity {
    public static final String JSON = "application/json; charset=utf-8";

    public final byte[] content;

    public ByteBodyEntity(byte[] content) {
        this.content = content == null ? new byte[0] : content;
    }

    public byte[] readBytes() {
        return content;
    }

    /**
     * The body as UTF-8 text.
     */
    public String getContent() {
        return new String(content, Charset.forName("UTF-8"));
    }
}
