package com.welnonia.ads;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One request of a RequestQueue: a GET (method 0) with its fields in the query, or a POST
 * (method 1) with them form-encoded. Its response (the answer's text) goes to its future.
 */
public class NetworkRequest {
    public final int method;
    public final String url;
    private final ResponseFuture future;

    public NetworkRequest(int method, String url, ResponseFuture future) {
        this.method = method;
        this.url = url;
        this.future = future;
    }

    /** The request's fields; none by default. */
    public Map<String, String> getParams() throws RequestException {
        return null;
    }

    public void addTo(RequestQueue queue) {
        queue.add(this);
    }

    /** Sends the request on the queue's thread. */
    void perform() {
        NetworkResponse<String> response = new NetworkResponse<>();
        try {
            response.result = new String(send(response), "UTF-8");
        } catch (Exception e) {
            response.error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
        }
        future.set(response);
    }

    /** The answer's body; the status goes into the response. */
    byte[] send(NetworkResponse<?> response) throws HttpException, RequestException {
        Map<String, String> params = getParams();
        Uri.Builder fields = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                fields.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        String query = fields.build().getEncodedQuery();
        try {
            String address = method == 0 && query != null ? url + (url.contains("?") ? "&" : "?") + query : url;
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query == null ? new byte[0] : query.getBytes("UTF-8"));
                out.close();
            }
            response.code = connection.getResponseCode();
            if (response.code != 200) {
                throw new HttpException("HTTP " + response.code + " " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            StreamUtil.copy(connection.getInputStream(), body);
            connection.disconnect();
            return body.toByteArray();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }
}
