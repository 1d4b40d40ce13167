/*
 * Stand-in for the com.welnonia SDK's servers: the config server's app settings (its ad switch, which slots
 * cache their videos; request and answer through the SDK's cipher), and the ad server: ad requests answered
 * with the slot's ads from welnonia.json (at most the requested count, links and trackers on this server's
 * address), trackers, events, media, landing pages and app downloads.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

final class WelnoniaRoutes {

    private WelnoniaRoutes() {
    }

    static void install() {
        // the config server: the app's settings for the "aid" of the request, both ways through the SDK's cipher
        AdServer.route("/pango/config", request -> {
            JsonObject device = JsonParser.parseString(new String(cipher(request.body), StandardCharsets.UTF_8)).getAsJsonObject();
            if (AdServer.verbose) {
                System.out.println("server: config request, deciphered: " + device);
            }
            JsonElement app = data().getAsJsonObject("apps").get(device.get("aid").getAsString());
            if (app == null) {
                return AdServer.Response.text(404, "unknown app " + device.get("aid"));
            }
            JsonObject settings = new JsonObject();
            for (String field : new String[]{"enabled", "videoCache", "videoPreload"}) {
                settings.add(field, app.getAsJsonObject().has(field) ? app.getAsJsonObject().get(field) : new JsonArray());
            }
            return new AdServer.Response(200, "application/octet-stream", cipher(settings.toString().getBytes(StandardCharsets.UTF_8)));
        });
        AdServer.route("/welnonia/ads", request -> {
            JsonObject app = app(request);
            if (app == null) {
                return AdServer.Response.json(answer(40001, "unknown app").toString());
            }
            if (!app.get("enabled").getAsBoolean()) {
                return AdServer.Response.json(answer(1000, "ads switched off for app " + request.param("app")).toString());
            }
            String slot = request.param("slot");
            JsonElement list = data().getAsJsonObject("slots").get(String.valueOf(slot));
            if (list == null) {
                return AdServer.Response.json(answer(40002, "unknown slot " + slot).toString());
            }
            JsonArray ads = new JsonArray();
            int count = Integer.parseInt(request.param("count"));
            for (JsonElement element : list.getAsJsonArray()) {
                if (ads.size() == count) {
                    break;
                }
                JsonObject ad = element.getAsJsonObject();
                String query = "ad=" + ad.get("id").getAsString() + "&slot=" + slot;
                // _TIMESTAMP_: the SDK's tracker sender puts the time of sending in its place
                ad.add("show", links("/welnonia/track?event=show&" + query + "&time=_TIMESTAMP_"));
                ad.add("click", links("/welnonia/track?event=click&" + query + "&time=_TIMESTAMP_"));
                ad.addProperty("extra", "{\"slot_id\":" + slot + "}");
                // the data file's links ("/welnonia/...") made absolute on this server
                ads.add(JsonParser.parseString(ad.toString().replace("\"/welnonia/", "\"" + AdServer.url() + "/welnonia/")));
            }
            JsonObject answer = answer(0, "ok");
            answer.add("ads", ads);
            return AdServer.Response.json(answer.toString());
        });
        AdServer.route("/welnonia/track", request -> AdServer.Response.text(200, ""));
        AdServer.route("/welnonia/event", request -> AdServer.Response.text(200, ""));
        AdServer.route("/welnonia/media/", request -> {
            String name = request.path.substring("/welnonia/media/".length());
            return new AdServer.Response(200, name.endsWith(".mp4") ? "video/mp4" : "image/png", AdServer.file(name));
        });
        AdServer.route("/welnonia/page/", request -> new AdServer.Response(200, "text/html; charset=utf-8",
                ("<html><body><h1>Landing page of " + request.path.substring("/welnonia/page/".length())
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        // the advertised app's package: as many bytes as the ad's apk_size says
        AdServer.route("/welnonia/apk/", request -> {
            String id = request.path.substring("/welnonia/apk/".length());
            for (Map.Entry<String, JsonElement> slot : data().getAsJsonObject("slots").entrySet()) {
                for (JsonElement ad : slot.getValue().getAsJsonArray()) {
                    if (ad.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return new AdServer.Response(200, "application/vnd.android.package-archive",
                                new byte[ad.getAsJsonObject().get("apk_size").getAsInt()]);
                    }
                }
            }
            return AdServer.Response.text(404, "no app " + id);
        });
    }

    /** StreamTransformer's cipher: each byte XORed with the next of java.util.Random(120190326); its own inverse. */
    static byte[] cipher(byte[] data) {
        Random keyStream = new Random(120190326);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyStream.nextInt(256));
        }
        return out;
    }

    private static JsonObject data() {
        return JsonParser.parseString(new String(AdServer.file("welnonia.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject app(AdServer.Request request) {
        JsonElement app = data().getAsJsonObject("apps").get(String.valueOf(request.param("app")));
        return app == null ? null : app.getAsJsonObject();
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }

    private static JsonArray links(String link) {
        JsonArray list = new JsonArray();
        list.add(link);
        return list;
    }
}
