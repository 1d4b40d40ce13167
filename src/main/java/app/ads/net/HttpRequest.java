package app.ads.net;

import android.content.Context;

import app.common.util.Callbacks;

import java.util.concurrent.Executor;

/**
 * One HTTP request of the SDK, built by RequestBuilder: a POST when it has a body or asks for one,
 * else a GET. HttpClient runs it and hands the result to its ResponseListener on a worker thread.
 */
public class HttpRequest {
    public String url;
    public RequestParams headers;
    public ByteBodyEntity body;
    public boolean post;
    public int connectTimeout;
    public int readTimeout;
    public ResponseListener listener;

    /**
     * onResponse gets every answer, whatever its status; onFailure gets a transport error's text.
     */
    public interface ResponseListener {
        void onResponse(HttpResponse response);

        void onFailure(String message);
    }

    public static class RequestBuilder {
        public final HttpRequest request = new HttpRequest();

        public RequestBuilder url(String url) {
            request.url = url;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            return url(url);
        }

        /**
         * The headers sent with the request.
         */
        public RequestBuilder params(RequestParams headers) {
            request.headers = headers;
            return this;
        }

        public RequestBuilder setHeaders(RequestParams headers) {
            return params(headers);
        }

        public RequestBuilder body(ByteBodyEntity body) {
            request.body = body;
            return this;
        }

        public RequestBuilder setBody(ByteBodyEntity body) {
            return body(body);
        }

        public RequestBuilder post(boolean post) {
            request.post = post;
            return this;
        }

        /**
         * In milliseconds; 0 keeps the client's default.
         */
        public RequestBuilder connectTimeout(int millis) {
            request.connectTimeout = millis;
            return this;
        }

        public RequestBuilder setConnectTimeout(int millis) {
            return connectTimeout(millis);
        }

        public RequestBuilder readTimeout(int millis) {
            request.readTimeout = millis;
            return this;
        }

        public RequestBuilder setReadTimeout(int millis) {
            return readTimeout(millis);
        }

        public RequestBuilder listener(ResponseListener listener) {
            request.listener = listener;
            return this;
        }

        public RequestBuilder setCallback(ResponseListener listener) {
            return listener(listener);
        }

        /**
         * Runs the request on the given executor.
         */
        public void enqueue(Executor dispatcher) {
            HttpClient.enqueue(request, dispatcher);
        }

        /**
         * Runs the request on the SDK's shared dispatcher; the context names the caller's app.
         */
        public void send(Context context) {
            enqueue(Callbacks.getDispatcher());
        }
    }
}
