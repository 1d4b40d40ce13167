package com.welnonia.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs requests over HttpURLConnection; an error status still gives its HttpResult.
 */
public class DefaultHttpStack implements HttpStack {
    @Override
    public HttpResult execute(HttpRequest request, Object context) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setRequestMethod(request.getMethod());
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        for (Object header : request.getHeaders().entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) header;
            connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        HttpResult result = new HttpResult();
        result.statusCode = connection.getResponseCode();
        result.headers = connection.getHeaderFields();
        InputStream in = result.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            StreamUtil.copy(in, body);
        }
        result.body = body.toByteArray();
        connection.disconnect();
        return result;
    }
}
