/*
 * Stand-in for the ad networks' servers (the SDK's rule, waterfall and ad servers, the com.jd.ad.sdk config,
 * bid and event servers, the com.welnonia and com.pelridex ad servers, the tracking collector): a small HTTP
 * server on 127.0.0.1 for the example and the tests. Each area's routes answer from a data file beside this one
 * and every request is recorded, so a run can show the trackers and error reports it received.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class AdServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final Map<String, List<String>> headers;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.headers = exchange.getRequestHeaders();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + path + (params.isEmpty() ? "" : " " + params)
                    + (body.length == 0 || !params.isEmpty() ? "" : " " + text());
        }
    }

    /** What a route answers. */
    public static final class Response {
        public final int status;
        public final String type;
        public final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response answer(Request request) throws Exception;
    }

    private static HttpServer server;
    private static final Map<String, Route> routes = new LinkedHashMap<>();
    private static final List<Request> received = new CopyOnWriteArrayList<>();
    /** Set to print each request as it comes (the example does). */
    public static volatile boolean verbose;

    private AdServer() {
    }

    /** Starts the server once per JVM on a free port of 127.0.0.1 and installs every area's routes. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", AdServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "standin-ad-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            // each area's routes (one line each)
            EvvitraRoutes.install();
            WelnoniaRoutes.install();
            PelridexRoutes.install();
            JdRoutes.install();
        }
        received.clear();
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests whose path starts with the prefix; the longest prefix wins. */
    public static synchronized void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    /** Every request received since the last start(). */
    public static List<Request> received() {
        return new ArrayList<>(received);
    }

    /** The requests received under a path prefix. */
    public static List<Request> received(String prefix) {
        List<Request> found = new ArrayList<>();
        for (Request request : received) {
            if (request.path.startsWith(prefix)) {
                found.add(request);
            }
        }
        return found;
    }

    /** A file of this folder (data files, media) from the class path. */
    public static byte[] file(String name) {
        try (InputStream in = AdServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalArgumentException("no data file " + name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange, body);
        received.add(request);
        if (verbose) {
            System.out.println("server: " + request);
        }
        Route route = null;
        String best = "";
        synchronized (AdServer.class) {
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                if (request.path.startsWith(entry.getKey()) && entry.getKey().length() >= best.length()) {
                    best = entry.getKey();
                    route = entry.getValue();
                }
            }
        }
        Response response;
        try {
            response = route == null ? Response.text(404, "no route " + request.path) : route.answer(request);
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
