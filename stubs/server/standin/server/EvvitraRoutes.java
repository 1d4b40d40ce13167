/*
 * Stand-in for the SDK's own server (scene rules, waterfall lists, own ads, landing lookup, trackers, error
 * reports), answering from evvitra.json: it checks each request's token, encrypts the rule, waterfall and ad
 * answers as AesCipher reads them, and puts the tracker and media links on its own address.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import evvitra.cn.base.network.api.HttpConfig;

final class EvvitraRoutes {
    private static final AtomicInteger clicks = new AtomicInteger();

    private EvvitraRoutes() {
    }

    static void install() {
        AdServer.route("/evvitra/rule", request -> {
            JsonObject rules = data().getAsJsonObject("rules");
            if (!token(request, "3000", request.param("appid"))) {
                return encrypted(status(2));
            }
            JsonArray ads = new JsonArray();
            for (Map.Entry<String, JsonElement> scene : rules.entrySet()) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> tag : scene.getValue().getAsJsonObject().entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("adt", tag.getKey());
                    item.add("tagid", tag.getValue());
                    list.add(item);
                }
                JsonObject ad = new JsonObject();
                ad.addProperty("c", scene.getKey());
                ad.add("list", list);
                ads.add(ad);
            }
            JsonObject body = new JsonObject();
            body.add("ads", ads);
            body.add("hippo", new JsonArray());
            body.add("game", new JsonArray());
            JsonObject answer = status(0);
            answer.add("data", body);
            return encrypted(answer);
        });
        // the waterfall of a tag id, and under /evvitra/mul/sub the list that an entry forwards to
        AdServer.route("/evvitra/mul", request -> {
            String tagid = request.param("tagid");
            if (!token(request, "evvitra", request.param("appid") + "evvitra" + tagid)) {
                return encrypted(status(2));
            }
            JsonElement list = data().getAsJsonObject("waterfall").get(String.valueOf(tagid));
            if (list == null || list.getAsJsonArray().isEmpty()) {
                // no list configured (1); an own ad's slot is no SDK slot (2)
                return encrypted(status(data().getAsJsonObject("ads").has(String.valueOf(tagid)) ? 2 : 1));
            }
            for (JsonElement entry : list.getAsJsonArray()) {
                JsonObject item = entry.getAsJsonObject();
                item.addProperty("tagid", tagid);
                if (!item.has("appid")) {
                    item.addProperty("appid", request.param("appid"));
                }
                for (String event : new String[]{"req", "resp", "imp", "clk"}) {
                    item.add(event + "_tracking", trackers(event, "tagid=" + tagid + "&sdk=" + item.get("sdkname").getAsString()));
                }
            }
            JsonObject answer = status(0);
            answer.add("data", list);
            return encrypted(onServer(answer));
        });
        AdServer.route("/evvitra/ad", request -> {
            String slot = request.param("tagid");
            if (!token(request, "evvitra", request.param("appid") + "evvitra" + slot)) {
                return encrypted(status(2));
            }
            JsonElement ad = data().getAsJsonObject("ads").get(String.valueOf(slot));
            if (ad == null) {
                return encrypted(status(102));
            }
            JsonObject answer = ad.getAsJsonObject();
            answer.addProperty("status", 0);
            answer.addProperty("tagid", slot);
            answer.add("imp_tracking", trackers("imp", "slot=" + slot));
            answer.add("clk_tracking", trackers("clk", "slot=" + slot));
            return encrypted(onServer(answer));
        });
        // a click link resolved to its landing page, with the click id that conversion links carry
        AdServer.route("/evvitra/ldp", request -> {
            JsonObject link = new JsonObject();
            link.addProperty("clickid", "click-" + clicks.incrementAndGet());
            link.addProperty("dstlink", AdServer.url() + "/evvitra/page/" + request.param("slot"));
            JsonObject answer = new JsonObject();
            answer.addProperty("ret", 0);
            answer.add("data", link);
            return AdServer.Response.json(answer.toString());
        });
        AdServer.route("/evvitra/page/", request -> new AdServer.Response(200, "text/html; charset=utf-8",
                ("<html><body><h1>Landing page of " + request.path.substring(14) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        AdServer.route("/evvitra/media/", request -> {
            String name = request.path.substring(15);
            return new AdServer.Response(200, name.endsWith(".mp4") ? "video/mp4" : "image/png", AdServer.file(name));
        });
        AdServer.route("/evvitra/track/", request -> new AdServer.Response(200, "text/plain", new byte[0]));
        AdServer.route("/evvitra/err", request -> AdServer.Response.json(status(0).toString()));
    }

    private static JsonObject data() {
        return JsonParser.parseString(new String(AdServer.file("evvitra.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject status(int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonArray trackers(String event, String query) {
        JsonArray list = new JsonArray();
        list.add("/evvitra/track/" + event + "?" + query);
        return list;
    }

    /** The token ParameterUtil sends: MD5 of sdk_ver, the separator, the fields and timestamp joined by it. */
    private static boolean token(AdServer.Request request, String separator, String fields) throws Exception {
        String text = request.param("sdk_ver") + separator + fields + separator + request.param("timestamp");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md5).equals(request.param("token"));
    }

    /** Links of the data file ("/evvitra/...") made absolute on this server. */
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
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("/evvitra/")) {
            return new JsonPrimitive(AdServer.url() + element.getAsString());
        }
        return element;
    }

    /** AES/CBC/PKCS5 with the SDK's key and AesCipher's IV, then Base64. */
    private static AdServer.Response encrypted(JsonElement answer) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HttpConfig.AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.US_ASCII)));
        byte[] body = cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8));
        return new AdServer.Response(200, "text/plain; charset=utf-8", Base64.getEncoder().encode(body));
    }
}
