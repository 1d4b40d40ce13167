/*
 * Stand-in for the ylb (com.pelridex.sdk) ad server and the cn.com.pridevel tracking collector: answers
 * ad requests from pelridex.json (the first ad of the requested slot, for a known app id, with a new
 * request id and its URLs on this server), serves the ads' media files and takes tracker events and
 * uploaded tracking records.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class PelridexRoutes {

    private PelridexRoutes() {
    }

    static void install() {
        AdServer.route("/pelridex/ad", PelridexRoutes::ad);
        AdServer.route("/pelridex/media/", PelridexRoutes::media);
        AdServer.route("/pelridex/track", request -> request.param("event") == null
                ? AdServer.Response.text(400, "no event") : AdServer.Response.json("{\"code\":0}"));
        AdServer.route("/pridevel/collect", request -> AdServer.Response.text(200, "ok"));
    }

    private static AdServer.Response ad(AdServer.Request request) {
        String data = new String(AdServer.file("pelridex.json"), StandardCharsets.UTF_8).replace("{server}", AdServer.url());
        JsonObject file = JsonParser.parseString(data).getAsJsonObject();
        JsonObject answer = new JsonObject();
        boolean knownApp = false;
        for (JsonElement app : file.getAsJsonArray("apps")) {
            knownApp |= app.getAsString().equals(request.param("app_id"));
        }
        if (!knownApp) {
            answer.addProperty("code", 40101);
            answer.addProperty("msg", "unknown app_id " + request.param("app_id"));
            return AdServer.Response.json(answer.toString());
        }
        for (JsonElement element : file.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("slotId").getAsString().equals(request.param("slot_id"))) {
                ad.addProperty("requestId", UUID.randomUUID().toString());
                answer.addProperty("code", 0);
                answer.add("data", ad);
                return AdServer.Response.json(answer.toString());
            }
        }
        answer.addProperty("code", 20001);
        answer.addProperty("msg", "no ad for slot " + request.param("slot_id"));
        return AdServer.Response.json(answer.toString());
    }

    private static AdServer.Response media(AdServer.Request request) {
        String name = request.path.substring("/pelridex/media/".length());
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        try {
            return new AdServer.Response(200, type, AdServer.file(name));
        } catch (IllegalArgumentException e) {
            return AdServer.Response.text(404, "no media " + name);
        }
    }
}
