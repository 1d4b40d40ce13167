package ad.click;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Signs a click URL with the tap that made it, so the ad server can tell a real tap: the "ac"
 * value is URL-safe Base64 of "width,height,downX,downY,upX,upY,pressMillis,md5(url)".
 */
public class ClickSigner {
    public final int width;
    public final int height;
    public final float downX;
    public final float downY;
    public final float upX;
    public final float upY;
    public final long pressMillis;

    public ClickSigner(int width, int height, float downX, float downY, float upX, float upY, long pressMillis) {
        this.width = width;
        this.height = height;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.pressMillis = pressMillis;
    }

    public String sign(String url) {
        String text = String.format(Locale.US, "%d,%d,%.0f,%.0f,%.0f,%.0f,%d,%s", width, height,
                downX, downY, upX, upY, pressMillis, md5(url));
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
