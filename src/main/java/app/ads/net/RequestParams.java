package app.ads.net;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Name and value pairs sent as a request's headers.
 */
public class RequestParams {
    public final Map<String, String> values = new LinkedHashMap<>();

    public RequestParams put(String name, String value) {
        if (name != null && value != null) {
            values.put(name, value);
        }
        return this;
    }

    public Set<Map.Entry<String, String>> entries() {
        return values.entrySet();
    }
}
