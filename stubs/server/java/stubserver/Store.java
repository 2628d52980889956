// Stub replacement of the app's REST server (test code): the in-memory data of the stub server, loaded from
// stubserver/catalogue.json and stubserver/seed.json at start and changed by the calls. Callers hold its lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.StubServer.*;

final class Store {

    final JsonObject catalogue;
    final Map<String, JsonObject> users = new LinkedHashMap<>();   // by hash
    final TreeMap<Long, JsonObject> ads = new TreeMap<>();          // by id
    final Map<Long, byte[]> photos = new HashMap<>();               // idPhoto -> JPEG
    final Map<String, Set<Long>> observers = new HashMap<>();       // user hash -> watched ad ids
    final TreeMap<Long, JsonObject> reporters = new TreeMap<>();    // by id; "owner" = user hash or anonymous hash
    final TreeMap<Long, JsonObject> threads = new TreeMap<>();      // by threadId
    final List<JsonObject> ratings = new ArrayList<>();
    final Set<String> blocks = new HashSet<>();                     // "blockerHash|pairHash"
    final Map<String, String> smsCodes = new HashMap<>();           // E.164 phone -> last code sent
    final Map<String, Long> smsSent = new HashMap<>();              // phone -> when (ms)
    final Map<String, String> verifiedPhones = new HashMap<>();     // phone -> verify_crypt
    final Map<String, JsonObject> push = new HashMap<>();           // reg_gcm -> {reporters, observers, messaging, hash}
    final Map<Long, String> sentPasswords = new HashMap<>();        // ad id -> new password "sent" by sendnewpass
    final long now = System.currentTimeMillis() / 1000;
    private long seq = 50000;
    private List<JsonObject> locations;

    private Store(JsonObject catalogue, JsonObject seed) {
        this.catalogue = catalogue;
        for (JsonElement e : arrAt(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(str(u, "hash"), u);
        }
        for (JsonElement e : arrAt(seed, "ads")) {
            JsonObject seedAd = e.getAsJsonObject();
            JsonObject ad = seedAd.deepCopy();
            ad.addProperty("timestamp", now - 3600 * lng(seedAd, "ageHours"));
            ad.addProperty("validTo", now + 3600 * 24 * 60);
            ad.remove("ageHours");
            JsonObject params = objAt(seedAd, "params").deepCopy();
            if (has(seedAd, "price")) params.add("param1", arr(List.of(seedAd.get("price"))));
            ad.add("parameters", params);
            ad.remove("params");
            ad.remove("price");
            if (!ad.has("active")) ad.addProperty("active", true);
            for (JsonElement h : arrAt(ad, "history")) age(h.getAsJsonObject(), "ageHours", 3600);
            JsonArray list = new JsonArray();
            int n = lng(seedAd, "photos") == null ? 0 : lng(seedAd, "photos").intValue();
            for (int i = 0; i < n; i++) {
                long idPhoto = lng(ad, "id") * 10 + i;
                photos.put(idPhoto, jpeg(new Color(Color.HSBtoRGB((idPhoto % 17) / 17f, 0.45f, 0.85f))));
                list.add(obj("idPhoto", idPhoto, "order", i + 1, "isPreview", i == 0 ? 1 : 0));
            }
            ad.add("photos", list);
            if (!ad.has("history")) ad.add("history", new JsonArray());
            ads.put(lng(ad, "id"), ad);
        }
        for (Map.Entry<String, JsonElement> e : objAt(seed, "observers").entrySet()) {
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsLong());
            observers.put(e.getKey(), ids);
        }
        for (JsonElement e : arrAt(seed, "reporters")) reporters.put(lng(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arrAt(seed, "threads")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement m : arrAt(t, "messages")) {
                JsonObject msg = m.getAsJsonObject();
                age(msg, "ageMinutes", 60);
            }
            threads.put(lng(t, "threadId"), t);
        }
        for (JsonElement e : arrAt(seed, "ratings")) {
            JsonObject r = e.getAsJsonObject();
            age(r, "ageDays", 86400);
            for (JsonElement x : arrAt(r, "responses")) age(x.getAsJsonObject(), "ageDays", 86400);
            ratings.add(r);
        }
        for (JsonElement e : arrAt(seed, "blocks")) blocks.add(e.getAsString());
    }

    /** Replaces an age field (in units of the given seconds) by an absolute "timestamp". */
    private void age(JsonObject o, String field, long unit) {
        o.addProperty("timestamp", now - unit * lng(o, field));
        o.remove(field);
    }

    static Store load() {
        return new Store(resource("catalogue.json"), resource("seed.json"));
    }

    private static JsonObject resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource stubserver/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    long nextId() {
        return ++seq;
    }

    // ---------------------------------------------------------------- users

    JsonObject userByLogin(String login) {
        for (JsonObject u : users.values()) if (login != null && login.equalsIgnoreCase(str(u, "login"))) return u;
        return null;
    }

    JsonObject userByFb(String fbId) {
        for (JsonObject u : users.values()) if (fbId != null && fbId.equals(str(u, "fbId"))) return u;
        return null;
    }

    /** The user's first address (every account has one once it has a type). */
    static JsonObject address(JsonObject user) {
        JsonArray a = arrAt(user, "addresses");
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    static String contact(JsonObject address, int... types) {
        if (address == null) return null;
        for (int type : types)
            for (JsonElement c : arrAt(address, "contacts"))
                if (lng(c.getAsJsonObject(), "type") == type) return str(c.getAsJsonObject(), "value");
        return null;
    }

    // ---------------------------------------------------------------- ads and catalogue

    JsonObject ad(long id) {
        JsonObject ad = ads.get(id);
        if (ad == null || bool(ad, "deleted")) throw new ApiError(610, "NOT_FOUND", "Inzerát neexistuje");
        return ad;
    }

    JsonObject category(long id) {
        for (JsonElement e : arrAt(catalogue, "categories")) {
            JsonObject c = e.getAsJsonObject();
            if (lng(c, "id") == id) return c;
            for (JsonElement s : arrAt(c, "sub")) if (lng(s.getAsJsonObject(), "id") == id) return s.getAsJsonObject();
        }
        return null;
    }

    /** The top-level category of a category id (itself when it is top-level), or 0. */
    long topCategory(long id) {
        for (JsonElement e : arrAt(catalogue, "categories")) {
            JsonObject c = e.getAsJsonObject();
            if (lng(c, "id") == id) return id;
            for (JsonElement s : arrAt(c, "sub")) if (lng(s.getAsJsonObject(), "id") == id) return lng(c, "id");
        }
        return 0;
    }

    JsonObject param(long idParam) {
        for (JsonElement e : arrAt(catalogue, "parameters"))
            if (lng(e.getAsJsonObject(), "idParam") == idParam) return e.getAsJsonObject();
        return null;
    }

    JsonObject paramByInput(String input) {
        for (JsonElement e : arrAt(catalogue, "parameters"))
            if (input.equals(str(e.getAsJsonObject(), "input"))) return e.getAsJsonObject();
        return null;
    }

    /** The name of a parameter value id (select values and price options), or null. */
    String valueName(long idVal) {
        for (JsonElement e : arrAt(catalogue, "parameters"))
            for (JsonElement v : arrAt(e.getAsJsonObject(), "values"))
                if (v.getAsJsonArray().get(0).getAsLong() == idVal) return v.getAsJsonArray().get(1).getAsString();
        return null;
    }

    /** Parameter ids of a category: the global ones, then the top category's, then its own. */
    List<Long> categoryParams(long idCategory) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : arrAt(catalogue, "parameters"))
            if (bool(e.getAsJsonObject(), "global")) ids.add(lng(e.getAsJsonObject(), "idParam"));
        long top = topCategory(idCategory);
        if (top != 0) for (JsonElement p : arrAt(category(top), "params")) ids.add(p.getAsLong());
        if (top != idCategory && category(idCategory) != null)
            for (JsonElement p : arrAt(category(idCategory), "params")) ids.add(p.getAsLong());
        return ids;
    }

    /** Every location as {id, name, level, parent, lat, lon}, in catalogue order. */
    List<JsonObject> locations() {
        if (locations == null) {
            locations = new ArrayList<>();
            flatten(arrAt(catalogue, "locations"), 1, null, locations);
        }
        return locations;
    }

    private static void flatten(JsonArray items, int level, Long parent, List<JsonObject> out) {
        for (JsonElement e : items) {
            JsonObject l = e.getAsJsonObject();
            JsonArray gps = arrAt(l, "gps");
            out.add(obj("id", lng(l, "id"), "name", str(l, "name"), "level", level, "parent", parent,
                    "lat", gps.get(0).getAsDouble(), "lon", gps.get(1).getAsDouble()));
            flatten(arrAt(l, "sub"), level + 1, lng(l, "id"), out);
        }
    }

    JsonObject location(long id) {
        for (JsonObject l : locations()) if (lng(l, "id") == id) return l;
        return null;
    }

    /** True when location id is ancestor-or-self of location inner. */
    boolean locationContains(long id, long inner) {
        for (JsonObject l = location(inner); l != null; l = lng(l, "parent") == null ? null : location(lng(l, "parent")))
            if (lng(l, "id") == id) return true;
        return false;
    }

    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("lat").getAsDouble()), la2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- photos and phones

    byte[] photoBytes(long idPhoto) {
        return photos.get(idPhoto);
    }

    long addPhoto(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new ApiError(104, "INVALID_PARAMETER_FILE", "Súbor nie je v Base64");
        }
        long id = nextId();
        photos.put(id, bytes);
        return id;
    }

    private static byte[] jpeg(Color color) {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A phone number in E.164 with the Slovak default region: "0905 123 456" -> "+421905123456". */
    static String phone(String raw) {
        if (raw == null) return null;
        String p = raw.replaceAll("[^0-9+]", "");
        if (p.startsWith("00")) p = "+" + p.substring(2);
        if (p.startsWith("0")) p = "+421" + p.substring(1);
        if (!p.startsWith("+") && !p.isEmpty()) p = "+" + p;
        return p;
    }
}
