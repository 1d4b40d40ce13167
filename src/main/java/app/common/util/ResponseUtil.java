package app.common.util;

import app.ads.net.HttpResponse;

public class ResponseUtil {

    public static void close(HttpResponse response) {
        if (response == null) {
            return;
        }
        try {
            response.close();
        } catch (Exception e) {
            AdLog.debug("close response", e);
        }
    }
}
