// Stub replacement of the app's REST server (test code): user accounts (private/firm), e-mail and push
// notification settings, counts, search agents (reporters), sellers and their ratings, phone verification.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.*;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final int MAX_REPORTERS = 20;

    private Accounts() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- account
        s.route("POST", "users/account/private/", c -> {
            JsonObject u = c.needUser();
            if ("firm".equals(str(u, "type"))) throw new ApiError(104, "FIRM_ACCOUNT", "Účet je firemný");
            if (str(u, "type") == null) {
                u.addProperty("type", "private");
                JsonArray contacts = new JsonArray();
                if (str(u, "login") != null) contacts.add(obj("idContact", st.nextId(), "type", 3, "value", str(u, "login"), "isHidden", false));
                u.add("addresses", arr(List.of(obj("idAddress", st.nextId(), "name", str(u, "name"), "street", null, "streetNo", null,
                        "city", null, "zip", null, "idLocation", 0, "contacts", contacts))));
            }
            return obj("errors", null);
        });
        s.route("GET", "users/account/private/", c -> {
            JsonObject u = account(c, "private");
            JsonArray addresses = new JsonArray();
            for (JsonElement a : arrAt(u, "addresses")) addresses.add(Ads.userAddress(a.getAsJsonObject(), true));
            return obj("name", str(u, "name"), "addresses", addresses, "rating", ratingPreview(st, str(u, "hash")),
                    "gdprExportUrl", c.url("/gdpr/export"), "gdprRemoveUrl", c.url("/gdpr/remove"));
        });
        s.route("PUT", "users/account/private/", c -> putPrivate(st, c, account(c, "private")));
        s.route("GET", "users/account/firm/", c -> {
            JsonObject u = account(c, "firm");
            JsonObject firm = u.getAsJsonObject("firm").deepCopy();
            firm.add("rating", ratingPreview(st, str(u, "hash")));
            JsonArray addresses = new JsonArray();
            for (JsonElement e : arrAt(u, "addresses")) {
                JsonObject a = Ads.userAddress(e.getAsJsonObject(), true);
                JsonArray brokers = new JsonArray();
                for (JsonElement b : arrAt(e.getAsJsonObject(), "brokers"))
                    brokers.add(Ads.broker(e.getAsJsonObject(), lng(b.getAsJsonObject(), "idBroker"), true));
                a.add("brokers", brokers);
                addresses.add(a);
            }
            return obj("firm", firm, "addresses", addresses, "isFirm", true);
        });
        s.route("GET", "users/notifications/", c -> obj("notifications", notifications(c.needUser())));
        s.route("PUT", "users/notifications/", c -> {
            JsonArray stored = notifications(c.needUser());
            for (JsonElement e : arrAt(c.p, "notifications")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject target = null;
                for (JsonElement x : stored) if (lng(x.getAsJsonObject(), "type").equals(lng(n, "type"))) target = x.getAsJsonObject();
                if (target == null) throw new ApiError(104, "INVALID_PARAMETER_TYPE", "Neznámy typ upozornenia");
                target.addProperty("notify", bool(n, "notify"));
            }
            return null;
        });
        s.route("POST", "push-notifications/settings/", c -> {
            if (blank(str(c.p, "reg_gcm"))) throw new ApiError(104, "MISSING_PARAMETER_REG_GCM", "Chýba registračný token");
            JsonObject d = c.data();
            JsonObject settings = obj("reporters", bool(d, "reporters"), "observers", bool(d, "observers"), "messaging", bool(d, "messaging"));
            st.push.put(str(c.p, "reg_gcm"), obj("settings", settings, "hash", str(c.p, "hash"),
                    "user", c.user() == null ? null : str(c.user(), "hash")));
            return settings;
        });
        s.route("DELETE", "push-notifications/disable/", c -> {
            if (blank(str(c.p, "reg_gcm"))) throw new ApiError(104, "MISSING_PARAMETER_REG_GCM", "Chýba registračný token");
            st.push.remove(str(c.p, "reg_gcm"));
            return null;
        });
        s.route("GET", "users/counts/", c -> {
            JsonArray counts = new JsonArray();
            if (c.user() != null) {
                String h = str(c.user(), "hash");
                int ads = 0;
                for (JsonObject ad : st.ads.values()) if (!bool(ad, "deleted") && h.equals(str(ad, "user"))) ads++;
                counts.add(obj("name", "advertisements_all", "count", ads));
                counts.add(obj("name", "observers", "count", st.observers.getOrDefault(h, Set.of()).size()));
                counts.add(obj("name", "reporters", "count", reporters(st, h).size()));
                counts.add(obj("name", "messagesMyBazar", "count", Messaging.unread(st, h, 0)));
                counts.add(obj("name", "messagesMyPurchases", "count", Messaging.unread(st, h, 1)));
            } else {
                counts.add(obj("name", "reporters", "count", lng(c.p, "hash") == null ? 0 : reporters(st, "anon:" + lng(c.p, "hash")).size()));
            }
            return obj("counts", counts);
        });

        // ---- search agents
        s.route("GET", "users/reporters/", c -> {
            List<JsonObject> mine = reporters(st, owner(c));
            JsonArray items = new JsonArray();
            for (JsonObject r : page(mine, c.p, 30)) items.add(reporterOut(st, r));
            return obj("emptyText", "Nemáte uložené žiadne agenty.", "button", null, "count", mine.size(), "icon", null, "reporters", items);
        });
        s.route("POST", "users/reporters/", c -> {
            String owner = c.user() != null ? str(c.user(), "hash") : lng(c.p, "hash") == null || lng(c.p, "hash") == 0
                    ? "anon:" + (100000000 + RANDOM.nextInt(899999999)) : "anon:" + lng(c.p, "hash");
            if (reporters(st, owner).size() >= MAX_REPORTERS) throw new ApiError(405, "LIMIT_EXCEEDED", "Maximálny počet agentov je " + MAX_REPORTERS);
            JsonObject r = obj("id", st.nextId(), "owner", owner);
            saveReporter(st, c, r);
            st.reporters.put(lng(r, "id"), r);
            return obj("hash", owner.startsWith("anon:") ? Long.parseLong(owner.substring(5)) : 0, "count", Ads.search(st, objAt(r.getAsJsonObject("search"), "filter"), null, null).size());
        });
        s.route("PUT", "users/reporters/(\\d+)/", c -> {
            JsonObject r = reporter(st, c);
            saveReporter(st, c, r);
            String owner = str(r, "owner");
            return obj("hash", owner.startsWith("anon:") ? Long.parseLong(owner.substring(5)) : 0, "count", Ads.search(st, objAt(r.getAsJsonObject("search"), "filter"), null, null).size());
        });
        s.route("DELETE", "users/reporters/(\\d+)/", c -> {
            st.reporters.remove(lng(reporter(st, c), "id"));
            return null;
        });
        s.route("PUT", "users/reporters/(\\d+)/notification/", c -> {
            JsonObject r = reporter(st, c);
            Long f = lng(c.p, "frequency");
            if (f == null || !frequency(st, f)) throw new ApiError(104, "INVALID_PARAMETER_FREQUENCY", "Neznáma frekvencia");
            r.addProperty("frequency", f);
            return null;
        });
        s.route("GET", "users/reporters/(\\d+)/", c -> {
            JsonObject r = reporter(st, c);
            JsonObject search = r.getAsJsonObject("search");
            List<JsonObject> found = Ads.search(st, objAt(search, "filter"), lng(search, "order"), null);
            JsonArray items = new JsonArray();
            for (JsonObject ad : page(found, c.p, 30)) items.add(Ads.preview(st, c, ad));
            return obj("emptyText", "Agentovi zatiaľ nezodpovedá žiadny inzerát.", "button", null, "count", found.size(),
                    "email", Ads.b64(str(r, "email")), "icon", null, "name", str(r, "name"),
                    "search", obj("category", lng(objAt(search, "filter"), "category"), "filter", objAt(search, "filter")), "advertisements", items);
        });

        // ---- phone verification
        s.route("POST", "phoneverification/verify", c -> {
            String phone = validPhone(str(c.p, "phone"));
            st.smsCodes.put(phone, String.format("%05d", RANDOM.nextInt(100000)));
            st.smsSent.put(phone, System.currentTimeMillis());
            return null;
        });
        s.route("POST", "phoneverification/verify/code", c -> {
            String phone = validPhone(str(c.p, "phone"));
            String code = st.smsCodes.get(phone);
            if (code == null || !code.equals(str(c.p, "code"))) throw new ApiError(417, "WRONG_CODE", "Nesprávny overovací kód");
            if (System.currentTimeMillis() - st.smsSent.get(phone) > 10 * 60_000) throw new ApiError(418, "CODE_EXPIRED", "Platnosť kódu vypršala");
            st.smsCodes.remove(phone);
            String crypt = Access.random(16);
            st.verifiedPhones.put(phone, crypt);
            return obj("verify_crypt", crypt);
        });
        s.route("GET", "phoneverification/verify/code", c -> {
            String phone = validPhone(str(c.p, "phone"));
            if (str(c.p, "verify_crypt") == null || !str(c.p, "verify_crypt").equals(st.verifiedPhones.get(phone)))
                throw new ApiError(419, "PHONE_NOT_VERIFIED", "Telefónne číslo nie je overené");
            return null;
        });

        // ---- sellers and ratings (last: users/{hash}/ would match the fixed users/… paths)
        s.route("GET", "users/([^/]+)/ratings/", c -> {
            String hash = seller(st, c);
            Long type = lng(c.p, "type");
            List<JsonObject> all = ratingsOf(st, hash);
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject r : all) if (type == null || type == 0 || type.equals(lng(r, "type"))) shown.add(r);
            JsonArray groups = new JsonArray();
            for (int t = 1; t <= 3; t++) {
                int n = 0;
                for (JsonObject r : all) if (lng(r, "type") == t) n++;
                groups.add(obj("type", t, "count", n));
            }
            JsonArray items = new JsonArray();
            for (JsonObject r : page(shown, c.p, 10)) {
                JsonArray responses = new JsonArray();
                for (JsonElement e : arrAt(r, "responses")) {
                    JsonObject x = e.getAsJsonObject();
                    responses.add(obj("message", str(x, "message"), "timestamp", lng(x, "timestamp"), "username", str(x, "username")));
                }
                items.add(obj("message", str(r, "message"), "responses", responses, "timestamp", lng(r, "timestamp"),
                        "type", lng(r, "type"), "username", str(r, "fromName")));
            }
            String me = c.user() == null ? null : str(c.user(), "hash");
            boolean rated = false;
            for (JsonObject r : all) rated |= me != null && me.equals(str(r, "from"));
            return obj("count", shown.size(), "groupCount", groups, "hasActiveRating", rated, "isOwner", hash.equals(me),
                    "page", pageNo(c.p), "ratings", items);
        });
        s.route("POST", "users/([^/]+)/ratings/", c -> addRating(st, c, seller(st, c)));
        s.route("GET", "users/([^/]+)/", c -> {
            String hash = seller(st, c);
            JsonObject u = st.users.get(hash);
            List<JsonObject> ads = new ArrayList<>();
            int inactive = 0;
            for (JsonObject ad : st.ads.values()) {
                if (!hash.equals(str(ad, "user")) || bool(ad, "deleted")) continue;
                if (Ads.visible(ad)) ads.add(ad);
                else inactive++;
            }
            Ads.sort(st, ads, lng(c.p, "order"));
            JsonArray items = new JsonArray();
            for (JsonObject ad : page(ads, c.p, 30)) items.add(Ads.preview(st, c, ad));
            JsonArray addresses = new JsonArray();
            for (JsonElement a : arrAt(u, "addresses")) addresses.add(Ads.userAddress(a.getAsJsonObject(), false));
            return obj("advertisements", items, "count", ads.size(), "page", pageNo(c.p), "ratings", ratingPreview(st, hash),
                    "statusCount", obj("active", ads.size(), "inactive", inactive), "user", obj("addresses", addresses, "name", str(u, "name")));
        });
    }

    // ---------------------------------------------------------------- accounts

    /** The signed user if the account has this type: 412 if not signed in or of the other type, 414 if it has none, 410 if blocked. */
    private static JsonObject account(Call c, String type) {
        JsonObject u = c.needUser();
        if (bool(u, "newTerms")) {
            ApiError e = new ApiError(421, "NEW_TERMS", "Je potrebné súhlasiť s novými podmienkami");
            e.error.addProperty("redirectUrl", c.url("/gdpr/podmienky"));
            throw e;
        }
        if (bool(u, "accountBlocked")) throw new ApiError(410, "USER_BLOCKED", "Účet je zablokovaný");
        if (str(u, "type") == null && type.equals("firm")) throw new ApiError(414, "UNKNOWN_ACCOUNT_TYPE", "Účet nemá zvolený typ");
        if (!type.equals(str(u, "type"))) throw new ApiError(412, "NOT_" + type.toUpperCase(), "Účet nie je typu " + type);
        return u;
    }

    private static JsonElement putPrivate(Store st, Call c, JsonObject u) {
        JsonObject d = c.data(), errors = new JsonObject();
        if (blank(str(d, "name"))) errors.addProperty("name", "Zadajte meno");
        JsonObject in = arrAt(d, "addresses").size() == 0 ? new JsonObject() : arrAt(d, "addresses").get(0).getAsJsonObject();
        Long idLocation = lng(in, "idLocation");
        if (idLocation != null && idLocation != 0 && st.location(idLocation) == null) errors.addProperty("idLocation", "Neznáma lokalita");
        JsonArray contacts = new JsonArray();
        for (JsonElement e : arrAt(in, "contacts")) {
            JsonObject ct = e.getAsJsonObject();
            String value = lng(ct, "type") == 3 ? Ads.unb64(str(ct, "value")) : Store.phone(str(ct, "value"));
            if (blank(value)) continue;
            if (lng(ct, "type") == 3 && !value.matches(EMAIL)) errors.addProperty("email", "Neplatný e-mail");
            if (lng(ct, "type") != 3 && !value.matches("\\+\\d{9,14}")) errors.addProperty("phone", "Neplatné telefónne číslo");
            contacts.add(obj("idContact", lng(ct, "idContact") == null || lng(ct, "idContact") == 0 ? st.nextId() : lng(ct, "idContact"),
                    "type", lng(ct, "type"), "value", value, "isHidden", bool(ct, "isHidden")));
        }
        if (errors.size() > 0) throw new ApiError(104, "INVALID_PARAMETERS", "Údaje obsahujú chyby", obj("errors", errors));
        u.addProperty("name", str(d, "name").trim());
        JsonObject a = Store.address(u);
        if (a == null) {
            a = obj("idAddress", st.nextId());
            u.add("addresses", arr(List.of(a)));
        }
        for (String k : new String[]{"street", "streetNo", "city", "zip"}) a.add(k, json(str(in, k)));
        a.addProperty("idLocation", idLocation == null ? 0 : idLocation);
        a.addProperty("name", str(d, "name").trim());
        a.add("contacts", contacts);
        return obj("errors", null);
    }

    private static JsonArray notifications(JsonObject u) {
        if (!u.has("notifications"))
            u.add("notifications", arr(List.of(obj("type", 1, "notify", true, "text", "Upozornenia na nové správy"),
                    obj("type", 2, "notify", true, "text", "Informácie o mojich inzerátoch"),
                    obj("type", 3, "notify", false, "text", "Novinky a ponuky"))));
        return u.getAsJsonArray("notifications");
    }

    // ---------------------------------------------------------------- reporters

    private static String owner(Call c) {
        if (c.user() != null) return str(c.user(), "hash");
        return lng(c.p, "hash") == null ? null : "anon:" + lng(c.p, "hash");
    }

    static List<JsonObject> reporters(Store st, String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.reporters.values()) if (owner != null && owner.equals(str(r, "owner"))) out.add(r);
        return out;
    }

    private static JsonObject reporter(Store st, Call c) {
        JsonObject r = st.reporters.get(c.id());
        if (r == null || !str(r, "owner").equals(owner(c))) throw new ApiError(104, "UNKNOWN_REPORTER", "Agent neexistuje");
        return r;
    }

    private static void saveReporter(Store st, Call c, JsonObject r) {
        String email = Ads.unb64(str(c.p, "email")); // the app sends (and reads) a reporter's e-mail Base64-encoded
        if (blank(email) && c.user() != null) email = str(c.user(), "login");
        if (blank(str(c.p, "name"))) throw new ApiError(104, "MISSING_PARAMETER_NAME", "Zadajte názov agenta");
        if (blank(email)) throw new ApiError(104, "MISSING_PARAMETER_EMAIL", "Zadajte e-mail");
        if (!email.trim().matches(EMAIL)) throw new ApiError(104, "INVALID_EMAIL", "Neplatný e-mail");
        Long f = lng(c.p, "frequency");
        if (f != null && !frequency(st, f)) throw new ApiError(104, "INVALID_PARAMETER_FREQUENCY", "Neznáma frekvencia");
        JsonObject search = objAt(c.p, "search").deepCopy();
        if (!search.has("filter") || !search.get("filter").isJsonObject()) search.add("filter", new JsonObject());
        r.addProperty("name", str(c.p, "name").trim());
        r.addProperty("email", email.trim());
        r.addProperty("frequency", f == null ? 0 : f);
        r.add("search", search);
    }

    private static JsonObject reporterOut(Store st, JsonObject r) {
        JsonObject search = r.getAsJsonObject("search");
        return obj("frequency", lng(r, "frequency"), "id", lng(r, "id"), "is_enabled", lng(r, "frequency") != 2,
                "name", str(r, "name"), "email", Ads.b64(str(r, "email")), "search", search,
                "count", Ads.search(st, objAt(search, "filter"), null, null).size());
    }

    private static boolean frequency(Store st, long f) {
        for (JsonElement e : arrAt(st.catalogue, "reporterFrequencies")) if (e.getAsJsonArray().get(0).getAsLong() == f) return true;
        return false;
    }

    // ---------------------------------------------------------------- sellers and ratings

    private static String seller(Store st, Call c) {
        JsonObject u = st.users.get(c.arg(1));
        if (u == null || bool(u, "deleted")) throw new ApiError(610, "NOT_FOUND", "Predajca neexistuje");
        return c.arg(1);
    }

    private static List<JsonObject> ratingsOf(Store st, String hash) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.ratings) if (hash.equals(str(r, "user"))) out.add(r);
        out.sort(Comparator.comparingLong((JsonObject r) -> lng(r, "timestamp")).reversed());
        return out;
    }

    /** {count, percentage of positive ratings, stars 1-5 (negative 1, neutral 3, positive 5 on average)}. */
    static JsonObject ratingPreview(Store st, String hash) {
        List<JsonObject> all = ratingsOf(st, hash);
        int positive = 0, stars = 0;
        for (JsonObject r : all) {
            if (lng(r, "type") == 3) positive++;
            stars += 2 * lng(r, "type").intValue() - 1;
        }
        return obj("count", all.size(), "percentage", all.isEmpty() ? 0f : 100f * positive / all.size(),
                "stars", all.isEmpty() ? 0 : Math.round((float) stars / all.size()));
    }

    private static JsonElement addRating(Store st, Call c, String hash) {
        JsonObject d = c.data(), errors = new JsonObject();
        String me = c.user() == null ? null : str(c.user(), "hash");
        if (hash.equals(me)) throw new ApiError(416, "CANNOT_RATE_MYSELF", "Nemôžete hodnotiť sám seba");
        Long type = lng(d, "cisRatingType");
        if (type == null || type < 1 || type > 3) errors.addProperty("cisRatingType", "Vyberte hodnotenie");
        if (!bool(d, "rules")) errors.addProperty("rules", "Je potrebný súhlas s pravidlami");
        String phone = Store.phone(Ads.unb64(str(d, "phone")));
        String name = me == null ? str(d, "name") : str(c.user(), "name");
        if (blank(name)) errors.addProperty("name", "Zadajte meno");
        if (!blank(str(d, "email")) && !str(d, "email").trim().matches(EMAIL)) errors.addProperty("email", "Neplatný e-mail");
        if (me == null && blank(phone)) errors.addProperty("phone", "Zadajte telefónne číslo");
        if (errors.size() > 0) throw new ApiError(104, "INVALID_PARAMETERS", "Hodnotenie obsahuje chyby", obj("errors", errors));
        if (me == null && (str(d, "verify_crypt") == null || !str(d, "verify_crypt").equals(st.verifiedPhones.get(phone))))
            throw new ApiError(419, "PHONE_NOT_VERIFIED", "Telefónne číslo nie je overené");
        for (JsonObject r : ratingsOf(st, hash))
            if (me != null ? me.equals(str(r, "from")) : phone.equals(str(r, "fromPhone")))
                throw new ApiError(420, "MULTIPLE_ACTIVE_RATINGS", "Tohto predajcu ste už hodnotili");
        st.ratings.add(obj("user", hash, "from", me, "fromName", name.trim(), "fromPhone", phone, "ad", lng(d, "idAdvertisement"),
                "type", type, "message", str(d, "content"), "timestamp", System.currentTimeMillis() / 1000, "responses", new JsonArray()));
        return obj("errors", null);
    }

    private static String validPhone(String raw) {
        String phone = Store.phone(raw);
        if (phone == null || !phone.matches("\\+\\d{9,14}")) throw new ApiError(104, "INVALID_PHONE", "Neplatné telefónne číslo");
        return phone;
    }
}
