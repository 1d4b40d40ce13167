/*
 * Stand-in for the com.jd.ad.sdk servers (the config server, the ad (bid) server and the event-log server),
 * answering from jd.json: the config of the data file, an ad for the bid's tag id (or no bid) with its image,
 * landing page and trackers on this server, and a receipt for each event upload.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class JdRoutes {
    private static final AtomicInteger configs = new AtomicInteger();

    private JdRoutes() {
    }

    static void install() {
        // the SDK reads this answer through CipherUtil, whose key material stays hidden in this build (README)
        AdServer.route("/jd/ansdk/v1/initData", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("rid", "rid-" + configs.incrementAndGet());
            answer.add("data", onServer(data().get("config")));
            return AdServer.Response.json(answer.toString());
        });
        // one impression: the ad of its tag id, or 204 when the data file has none (no bid)
        AdServer.route("/jd/adx/sdk", request -> {
            JsonObject bid = JsonParser.parseString(request.text()).getAsJsonObject();
            String tagid = bid.getAsJsonArray("imp").get(0).getAsJsonObject().get("tagid").getAsString();
            JsonElement ad = data().getAsJsonObject("ads").get(tagid);
            if (ad == null) {
                return new AdServer.Response(204, "text/plain", new byte[0]);
            }
            String image = AdServer.url() + ad.getAsJsonObject().get("image").getAsString();
            JsonObject info = new JsonObject();
            info.addProperty("url", image);
            JsonObject item = new JsonObject();
            item.addProperty("imageUrl", image);
            item.add("images", list(info));
            item.addProperty("clickUrl", AdServer.url() + "/jd/page/" + tagid);
            item.addProperty("deepLink", "");
            item.add("clickUrls", list(new JsonPrimitive(AdServer.url() + "/jd/track/click?tagid=" + tagid)));
            item.add("imageUrls", list(new JsonPrimitive(AdServer.url() + "/jd/track/show?tagid=" + tagid)));
            item.add("interactionType", ad.getAsJsonObject().get("interactionType"));
            JsonObject content = new JsonObject();
            content.add("items", list(item));
            JsonObject answer = new JsonObject();
            answer.add("id", bid.get("id"));
            answer.add("contents", list(content));
            return AdServer.Response.json(answer.toString());
        });
        AdServer.route("/jd/v1/an", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("events", JsonParser.parseString(request.text()).getAsJsonObject().getAsJsonArray("events").size());
            return AdServer.Response.json(answer.toString());
        });
        AdServer.route("/jd/media/", request -> new AdServer.Response(200, "image/png", AdServer.file(request.path.substring(10))));
        AdServer.route("/jd/page/", request -> new AdServer.Response(200, "text/html; charset=utf-8",
                ("<html><body><h1>Landing page of " + request.path.substring(9) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        AdServer.route("/jd/track/", request -> new AdServer.Response(200, "text/plain", new byte[0]));
    }

    /** The config the config server answers, with its links on this server (as the SDK stores it once read). */
    public static String config() {
        return onServer(data().get("config")).toString();
    }

    private static JsonObject data() {
        return JsonParser.parseString(new String(AdServer.file("jd.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonArray list(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonElement onServer(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(onServer(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, onServer(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("/jd/")) {
            return new JsonPrimitive(AdServer.url() + element.getAsString());
        }
        return element;
    }
}
