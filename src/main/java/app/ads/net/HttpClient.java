package app.ads.net;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Sends the SDK's HTTP requests over OkHttp.
 */
public class HttpClient {

    public static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The server that the SDK's placeholder hosts (*.example) stand for; null sends each request
     * to its URL as written. A placeholder URL's path goes under "/jd" on this server.
     */
    public static String server;

    public static void setServer(String url) {
        server = url;
    }

    static String resolve(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        String query = parsed.encodedQuery();
        return server + "/jd" + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    public static HttpRequest.RequestBuilder newRequest() {
        return new HttpRequest.RequestBuilder();
    }

    public static void enqueue(final HttpRequest request, Executor dispatcher) {
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    /**
     * Blocks until the answer is read. A request that can't be built or sent reaches the listener's
     * onFailure; a listener may be absent.
     */
    public static void execute(HttpRequest request) {
        HttpResponse response;
        try {
            OkHttpClient.Builder client = CLIENT.newBuilder();
            if (request.connectTimeout > 0) {
                client.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.readTimeout > 0) {
                client.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
            }
            Request.Builder builder = new Request.Builder().url(resolve(request.url));
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entries()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (request.body != null || request.post) {
                byte[] content = request.body != null ? request.body.readBytes() : new byte[0];
                builder.post(RequestBody.create(MediaType.parse(ByteBodyEntity.JSON), content));
            }
            Response raw = client.build().newCall(builder.build()).execute();
            response = new HttpResponse(raw.code(), new ByteBodyEntity(raw.body().bytes()), raw);
        } catch (Exception e) {
            if (request.listener != null) {
                request.listener.onFailure(String.valueOf(e.getMessage()));
            }
            return;
        }
        if (request.listener != null) {
            request.listener.onResponse(response);
        }
    }
}
