/*
 * Holds a raw HTTP reply; status defaults to 200, while headers and body start as null.
 */
package com.welnonia.ads;

import java.util.List;
import java.util.Map;

public class HttpResult {
    public int statusCode = 200;
    public Map<String, List<String>> headers = null;
    public byte[] body = null;
}
