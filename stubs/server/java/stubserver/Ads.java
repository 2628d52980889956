// Stub replacement of the app's REST server (test code): advertisements - search with filters, paging and
// sort, detail, counts, the caller's own ads (create, validate, edit, photos, activate/deactivate, delete,
// new password) and favourites (observers) with their history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.*;

final class Ads {

    private static final String EMPTY = "Nenašli sa žiadne inzeráty.";

    private Ads() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "advertisements/", c -> {
            JsonObject filter = objAt(c.p, "filter");
            if (!has(filter, "category") && has(c.p, "category")) filter.add("category", c.p.get("category")); // Search's backup category
            List<JsonObject> found = search(st, filter, lng(c.p, "order"), c.p);
            long category = lng(filter, "category") == null ? 0 : lng(filter, "category");
            JsonObject cat = st.category(category);
            return list(st, c, found, 30, obj("searchTitle", cat == null ? "Všetky inzeráty" : str(cat, "name")));
        });
        s.route("GET", "advertisements/counts/", c -> {
            JsonArray counts = new JsonArray();
            for (JsonElement e : arrAt(c.p, "counts")) {
                JsonObject q = e.getAsJsonObject();
                counts.add(obj("name", str(q, "name"), "count", search(st, objAt(q, "filter"), null, null).size()));
            }
            return obj("counts", counts);
        });
        s.route("GET", "advertisements/(\\d+)/", c -> {
            JsonObject ad = st.ad(c.id());
            JsonObject data = obj("emptyText", null, "advertisements", arr(List.of(detail(st, c, ad))), "icon", null,
                    "subscriptionUrl", null, "button", null);
            if (!owns(c, ad)) {
                if (!bool(ad, "active")) throw new ApiError(610, "NOT_ACTIVE", "Inzerát nie je aktívny", data);
                ad.addProperty("clicks", lng(ad, "clicks") == null ? 1 : lng(ad, "clicks") + 1);
            }
            return data;
        });

        // ---- own ads
        s.route("GET", "users/advertisements/", c -> {
            List<JsonObject> own = ownAds(st, c);
            int total = own.size(), active = 0;
            for (JsonObject ad : own) if (bool(ad, "active")) active++;
            String status = str(c.p, "status");
            own.removeIf(ad -> "active".equals(status) && !bool(ad, "active") || "inactive".equals(status) && bool(ad, "active"));
            sort(st, own, lng(c.p, "order"));
            return list(st, c, own, 30, obj("statusCount", obj("active", active, "inactive", total - active)));
        });
        s.route("POST", "users/advertisements/validate/", c -> {
            validate(st, c, null);
            return obj("errors", null, "idAdvertisement", 0);
        });
        s.route("POST", "users/advertisements/", c -> {
            validate(st, c, null);
            JsonObject ad = obj("id", st.nextId(), "user", c.user() == null ? null : str(c.user(), "hash"),
                    "timestamp", System.currentTimeMillis() / 1000, "validTo", System.currentTimeMillis() / 1000 + 60L * 86400,
                    "active", true, "clicks", 0, "photos", new JsonArray(), "history", new JsonArray());
            if (c.user() == null) ad.addProperty("password", plain(str(c.p, "password")));
            apply(st, c, ad);
            st.ads.put(lng(ad, "id"), ad);
            return obj("errors", null, "idAdvertisement", lng(ad, "id"));
        });
        s.route("GET", "users/advertisements/(\\d+)/", c -> {
            JsonObject ad = owned(st, c);
            JsonObject text = obj("title", str(ad, "title"), "content", str(ad, "content"));
            return obj("idAdvertisement", lng(ad, "id"), "price", priceText(st, ad), "idFirm", firmId(st, ad),
                    "idAddress", lng(ad, "idAddress") == null ? 0 : lng(ad, "idAddress"), "priceOptions", ad.get("priceOptions"),
                    "agreementChk", true, "category", lng(ad, "category"), "parameters", ad.get("parameters"), "text", text,
                    "location", obj("idLocation", lng(ad, "location"), "street", str(ad, "street")), "verify_crypt", null);
        });
        s.route("PUT", "users/advertisements/(\\d+)/", c -> {
            JsonObject ad = owned(st, c);
            if (bool(ad, "editDisabled")) throw new ApiError(700, "EDIT_DISABLED", "Inzerát nie je možné upravovať");
            validate(st, c, ad);
            String oldPrice = priceText(st, ad);
            apply(st, c, ad);
            if (!oldPrice.equals(priceText(st, ad))) history(ad, "Zmena ceny z " + oldPrice + " na " + priceText(st, ad), priceText(st, ad));
            return obj("errors", null, "idAdvertisement", lng(ad, "id"));
        });
        s.route("DELETE", "users/advertisements/(\\d+)/", c -> {
            JsonObject ad = owned(st, c);
            Long reason = lng(c.p, "delete_reason");
            if (reason != null && !validReason(st, reason)) throw new ApiError(104, "INVALID_PARAMETER_DELETE_REASON", "Neznámy dôvod zmazania");
            ad.addProperty("deleted", true);
            ad.addProperty("active", false);
            for (Set<Long> watched : st.observers.values()) watched.remove(lng(ad, "id"));
            return obj("emptyText", "Inzerát bol zmazaný.", "url", null);
        });
        s.route("GET", "users/advertisements/(\\d+)/photos/", c -> {
            JsonArray photos = photos(c, owned(st, c));
            return obj("count", photos.size(), "photos", photos);
        });
        s.route("POST", "users/advertisements/(\\d+)/photos/", c -> {
            JsonObject ad = owned(st, c);
            if (blank(str(c.p, "photo"))) throw new ApiError(104, "MISSING_PARAMETER_PHOTO", "Chýba fotka");
            long id = st.addPhoto(str(c.p, "photo"));
            boolean preview = lng(c.p, "preview") != null && lng(c.p, "preview") == 1 || ad.getAsJsonArray("photos").size() == 0;
            if (preview) for (JsonElement p : ad.getAsJsonArray("photos")) p.getAsJsonObject().addProperty("isPreview", 0);
            int order = lng(c.p, "order") == null ? ad.getAsJsonArray("photos").size() + 1 : lng(c.p, "order").intValue();
            ad.getAsJsonArray("photos").add(obj("idPhoto", id, "order", order, "isPreview", preview ? 1 : 0));
            sortPhotos(ad);
            return new JsonObject();
        });
        s.route("DELETE", "users/advertisements/(\\d+)/photos/", c -> {
            JsonObject ad = owned(st, c);
            Set<Long> remove = new HashSet<>();
            for (JsonElement e : arrAt(c.p, "photos")) remove.add(e.getAsLong());
            JsonArray kept = new JsonArray();
            for (JsonElement p : ad.getAsJsonArray("photos")) if (!remove.contains(lng(p.getAsJsonObject(), "idPhoto"))) kept.add(p);
            if (kept.size() > 0 && kept.size() < ad.getAsJsonArray("photos").size()) {
                boolean hasPreview = false;
                for (JsonElement p : kept) hasPreview |= lng(p.getAsJsonObject(), "isPreview") == 1;
                if (!hasPreview) kept.get(0).getAsJsonObject().addProperty("isPreview", 1);
            }
            ad.add("photos", kept);
            return null;
        });
        s.route("PUT", "users/advertisements/(\\d+)/activate/", c -> {
            JsonObject ad = owned(st, c);
            if (bool(ad, "activationFee"))
                throw new ApiError(701, "PAYMENT_REQUIRED", "Aktivácia inzerátu je spoplatnená",
                        obj("emptyText", null, "activationUrl", c.url("/platba/aktivacia/" + lng(ad, "id"))));
            ad.addProperty("active", true);
            ad.addProperty("validTo", System.currentTimeMillis() / 1000 + 60L * 86400);
            history(ad, "Inzerát bol znovu aktivovaný", priceText(st, ad));
            return obj("emptyText", null, "activationUrl", null);
        });
        s.route("PUT", "users/advertisements/(\\d+)/deactivate/", c -> {
            JsonObject ad = owned(st, c);
            ad.addProperty("active", false);
            history(ad, "Inzerát bol deaktivovaný", priceText(st, ad));
            return obj("emptyText", null);
        });
        s.route("POST", "users/advertisements/(\\d+)/sendnewpass/", c -> {
            JsonObject ad = st.ad(c.id());
            if (has(ad, "user")) throw new ApiError(110, "NOT_ANONYMOUS", "Inzerát patrí registrovanému používateľovi");
            JsonObject contact = contactOf(st, ad);
            // Nothing is sent by e-mail or SMS here, even though the reply says the password went
            // out by e-mail or can be had by SMS. The new password only replaces the ad's stored
            // password and is recorded in sentPasswords under the ad id.
            String password = Access.random(4);
            ad.addProperty("password", password);
            st.sentPasswords.put(lng(ad, "id"), password);
            if (str(contact, "email") != null)
                return obj("text", "Nové heslo sme poslali na e-mail " + str(contact, "email") + ".", "number", null, "smstext", null, "type", "email");
            return obj("text", "Nové heslo získate SMS správou.", "number", "8866", "smstext", "BAZAR HESLO " + lng(ad, "id"), "type", "sms");
        });
        StubServer.Handler afterInsert = c -> {
            JsonObject ad = st.ad(c.id());
            JsonArray buttons = new JsonArray();
            buttons.add(obj("title", "Zobraziť inzerát", "url", c.url("/inzerat/" + lng(ad, "id"))));
            return obj("name", str(ad, "title"), "subscriptionUrl", c.url("/zvyraznenie/" + lng(ad, "id")), "text", "Váš inzerát bol úspešne zverejnený.", "buttons", buttons);
        };
        s.route("GET", "users/advertisements/(\\d+)/afterinsert/", afterInsert);
        s.route("GET", "users/advertisements/(\\d+)/smsaction/", afterInsert);
        s.route("GET", "users/contacts/(\\d+)/", c -> {
            JsonObject ad = owned(st, c);
            JsonObject contact = contactOf(st, ad);
            return obj("name", str(contact, "name"), "addresses", arr(List.of(addressOut(st, ad, true))));
        });

        // ---- favourites
        s.route("GET", "users/advertisements/observers/", c -> {
            List<JsonObject> watched = new ArrayList<>();
            for (long id : st.observers.getOrDefault(str(c.needUser(), "hash"), Set.of()))
                if (st.ads.containsKey(id) && !bool(st.ads.get(id), "deleted")) watched.add(st.ads.get(id));
            sort(st, watched, lng(c.p, "order"));
            return list(st, c, watched, 30, new JsonObject());
        });
        s.route("POST", "users/advertisements/observers/(\\d+)/", c -> {
            JsonObject ad = st.ad(c.id());
            if (owns(c, ad)) throw new ApiError(110, "OWN_ADVERTISEMENT", "Vlastný inzerát nie je možné sledovať");
            st.observers.computeIfAbsent(str(c.needUser(), "hash"), h -> new java.util.LinkedHashSet<>()).add(c.id());
            return null;
        });
        s.route("DELETE", "users/advertisements/observers/(\\d+)/", c -> {
            st.observers.getOrDefault(str(c.needUser(), "hash"), new HashSet<>()).remove(c.id());
            return null;
        });
        s.route("GET", "users/advertisements/observers/(\\d+)/history/", c -> {
            c.needUser();
            JsonArray out = new JsonArray();
            for (JsonElement h : arrAt(st.ad(c.id()), "history")) {
                JsonObject e = h.getAsJsonObject();
                out.add(obj("message", str(e, "message"), "price", str(e, "price"), "timestamp", lng(e, "timestamp")));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- search

    static boolean visible(JsonObject ad) {
        return bool(ad, "active") && !bool(ad, "deleted");
    }

    static boolean inCategory(Store st, JsonObject ad, long category) {
        return lng(ad, "category") == category || st.topCategory(lng(ad, "category")) == category;
    }

    /** Active ads matching the filter, sorted by order (1 newest, 2 oldest, 11 dearest, 12 cheapest) and priority. */
    static List<JsonObject> search(Store st, JsonObject filter, Long order, JsonObject params) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : st.ads.values()) if (visible(ad) && matches(st, ad, filter)) out.add(ad);
        sort(st, out, order);
        JsonArray priority = params == null ? new JsonArray() : arrAt(objAt(params, "priority"), "category");
        if (priority.size() > 0) {
            List<Long> cats = new ArrayList<>();
            for (JsonElement e : priority) cats.add(lng(e));
            out.sort(Comparator.comparingInt(ad -> {
                int i = cats.indexOf(lng(ad, "category"));
                if (i < 0) i = cats.indexOf(st.topCategory(lng(ad, "category")));
                return i < 0 ? Integer.MAX_VALUE : i;
            }));
        }
        return out;
    }

    static void sort(Store st, List<JsonObject> ads, Long order) {
        Comparator<JsonObject> byTime = Comparator.comparingLong(ad -> lng(ad, "timestamp"));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(ad -> price(ad) == null ? Double.MAX_VALUE : price(ad));
        int o = order == null ? 1 : order.intValue();
        ads.sort(o == 2 ? byTime : o == 11 ? byPrice.reversed() : o == 12 ? byPrice : byTime.reversed());
        if (o == 11) ads.sort(Comparator.comparing(ad -> price(ad) == null)); // ads without a price last
    }

    static boolean matches(Store st, JsonObject ad, JsonObject filter) {
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            String key = f.getKey();
            JsonElement v = f.getValue();
            if (v.isJsonNull() || v.isJsonPrimitive() && v.getAsString().isEmpty()) continue;
            switch (key) {
                case "category":
                    if (lng(v) != null && lng(v) > 0 && !inCategory(st, ad, lng(v))) return false;
                    break;
                case "keyword":
                    if (!keyword(ad, v.getAsString())) return false;
                    break;
                case "location":
                case "param2":
                    if (lng(v) != null && lng(v) > 0 && !near(st, ad, lng(v), lng(filter, "distance"))) return false;
                    break;
                case "distance":
                    break;
                default:
                    if (!paramMatches(st, ad, key, v)) return false;
            }
        }
        return true;
    }

    /** Every word of one " or "-alternative in title/content (an alternative may also be an ad id). */
    private static boolean keyword(JsonObject ad, String keyword) {
        String text = Catalogue.fold(str(ad, "title") + " " + str(ad, "content"));
        for (String alt : keyword.split("\\s+or\\s+")) {
            if (alt.trim().matches("\\d+")) {
                if (lng(ad, "id") == Long.parseLong(alt.trim())) return true;
                continue;
            }
            boolean all = true;
            for (String w : Catalogue.fold(alt).split("\\s+")) all &= text.contains(w);
            if (all) return true;
        }
        return false;
    }

    private static boolean near(Store st, JsonObject ad, long location, Long distance) {
        if (st.locationContains(location, lng(ad, "location"))) return true;
        JsonObject a = st.location(location), b = st.location(lng(ad, "location"));
        return distance != null && distance > 0 && a != null && b != null && Store.km(a, b) <= distance;
    }

    private static boolean paramMatches(Store st, JsonObject ad, String key, JsonElement v) {
        JsonElement have = objAt(ad, "parameters").get(key);
        if (v.isJsonObject()) { // range {from, to}
            Double from = dbl(v.getAsJsonObject().get("from")), to = dbl(v.getAsJsonObject().get("to"));
            if (from == null && to == null) return true;
            Double x = have == null || !have.isJsonArray() || have.getAsJsonArray().size() == 0 ? null : dbl(have.getAsJsonArray().get(0));
            return x != null && (from == null || x >= from) && (to == null || x <= to);
        }
        Long want = lng(v);
        if (want == null || want == -1) return true;
        if (st.paramByInput(key) == null) return true; // unknown filters are ignored
        if (have == null) return false;
        for (JsonElement e : have.isJsonArray() ? have.getAsJsonArray() : arr(List.of(have))) if (want.equals(lng(e))) return true;
        return false;
    }

    // ---------------------------------------------------------------- views of an ad

    static Double price(JsonObject ad) {
        JsonElement p = objAt(ad, "parameters").get("param1");
        return p == null || !p.isJsonArray() || p.getAsJsonArray().size() == 0 ? null : dbl(p.getAsJsonArray().get(0));
    }

    static String priceText(Store st, JsonObject ad) {
        Double p = price(ad);
        if (p != null) return String.format(java.util.Locale.ROOT, "%,d €", p.longValue()).replace(',', ' ');
        Long option = lng(ad, "priceOptions");
        String name = option == null || option == 0 ? null : st.valueName(option);
        return name == null ? "Dohodou" : name;
    }

    static boolean owns(Call c, JsonObject ad) {
        return c.user() != null && str(c.user(), "hash").equals(str(ad, "user"));
    }

    static JsonObject preview(Store st, Call c, JsonObject ad) {
        JsonArray photos = new JsonArray();
        for (JsonElement p : ad.getAsJsonArray("photos"))
            photos.add(obj("url", c.url("/photos/" + lng(p.getAsJsonObject(), "idPhoto") + ".jpg"), "width", 320, "height", 240));
        JsonObject loc = st.location(lng(ad, "location"));
        boolean own = owns(c, ad) || c.user() == null && !has(ad, "user") && (has(c.p, "email") || has(c.p, "phone"));
        return obj("id", lng(ad, "id"), "isActive", bool(ad, "active"), "isOwner", own, "isAnonymous", !has(ad, "user"),
                "idCategory", lng(ad, "category"), "timestamp", lng(ad, "timestamp"), "title", str(ad, "title"),
                "price", priceText(st, ad), "priceText", arr(List.of(priceText(st, ad))), "location", loc == null ? null : str(loc, "name"),
                "content", str(ad, "content"), "tags", new JsonArray(), "hasObserver", watched(st, c, ad),
                "editable", editable(ad, own), "subscriptionUrl", own ? c.url("/zvyraznenie/" + lng(ad, "id")) : null, "clickCount", lng(ad, "clicks") == null ? 0 : lng(ad, "clicks"),
                "validTo", lng(ad, "validTo"), "top", bool(ad, "top"), "highlight", bool(ad, "highlight"), "photos", photos);
    }

    private static JsonObject detail(Store st, Call c, JsonObject ad) {
        JsonObject loc = st.location(lng(ad, "location"));
        JsonObject owner = st.users.get(str(ad, "user"));
        JsonObject user = obj("name", str(contactOf(st, ad), "name"), "advertisementCount", owner == null ? 1 : activeCount(st, str(owner, "hash")),
                "hash", owner == null ? null : str(owner, "hash"), "rating", owner == null ? null : Accounts.ratingPreview(st, str(owner, "hash")));
        JsonArray parameters = new JsonArray();
        for (long idParam : st.categoryParams(lng(ad, "category"))) {
            JsonObject p = st.param(idParam);
            JsonElement v = objAt(ad, "parameters").get(str(p, "input"));
            if (idParam == 101 || v == null || !v.isJsonArray() || v.getAsJsonArray().size() == 0) continue;
            JsonElement first = v.getAsJsonArray().get(0);
            String value = "select".equals(str(p, "type")) ? st.valueName(lng(first)) : first.getAsString() + (blank(str(p, "unitLabel")) ? "" : " " + str(p, "unitLabel"));
            parameters.add(obj("name", str(p, "name"), "value", value));
        }
        boolean own = owns(c, ad);
        return obj("id", lng(ad, "id"), "isActive", bool(ad, "active"), "isOwner", own, "isAnonymous", !has(ad, "user"),
                "user", user, "editable", editable(ad, own), "addresses", arr(List.of(addressOut(st, ad, false))),
                "price", priceText(st, ad), "priceNote", str(ad, "priceNote"), "title", str(ad, "title"), "content", str(ad, "content"),
                "location", obj("name", loc == null ? null : str(loc, "name"),
                        "gps", loc == null ? null : obj("latitude", loc.get("lat"), "longitude", loc.get("lon")), "street", str(ad, "street")),
                "timestamp", lng(ad, "timestamp"), "photos", photos(c, ad), "top", bool(ad, "top"), "highlight", bool(ad, "highlight"),
                "contentBlocks", new JsonArray(), "parameters", parameters,
                "similarSearch", obj("category", lng(ad, "category"), "filter", obj("category", lng(ad, "category"))),
                "idCategory", lng(ad, "category"), "url", c.url("/inzerat/" + lng(ad, "id")), "highlightToolTip", null, "topToolTip", null,
                "subscriptionUrl", own ? c.url("/zvyraznenie/" + lng(ad, "id")) : null, "priceText", arr(List.of(priceText(st, ad))), "tags", new JsonArray(),
                "advertiserConditions", "", "hasObserver", watched(st, c, ad));
    }

    /** The web pages of the highlight screen: the offer (pay by SMS or card, back to My ads) and the payment pages, where nothing gets paid. */
    static String webPage(Store st, String kind, long id, String base) {
        JsonObject ad = st.ads.get(id);
        if (ad == null) return null;
        if (!kind.equals("zvyraznenie"))
            return "<html><body><h1>Platba</h1><p>Platobná brána nie je dostupná, inzerát " + str(ad, "title") + " zostáva nezaplatený.</p></body></html>";
        return "<html><body><h1>Zvýraznenie inzerátu</h1><p>" + str(ad, "title") + "</p>"
                + "<p><a href=\"bazar://payment?text=TOP%20" + id + "&amp;number=8866\">Topovať SMS správou</a></p>"
                + "<p><a href=\"bazar://payment?url=" + java.net.URLEncoder.encode(base + "/platba/karta/" + id, StandardCharsets.UTF_8) + "\">Zaplatiť kartou</a></p>"
                + "<p><a href=\"bazar://myadverts\">Moje inzeráty</a></p></body></html>";
    }

    private static JsonObject editable(JsonObject ad, boolean own) {
        boolean ok = own && !bool(ad, "editDisabled");
        return obj("isEditable", ok, "message", own && !ok ? "Inzerát nie je možné upravovať" : null);
    }

    private static boolean watched(Store st, Call c, JsonObject ad) {
        return c.user() != null && st.observers.getOrDefault(str(c.user(), "hash"), Set.of()).contains(lng(ad, "id"));
    }

    private static JsonArray photos(Call c, JsonObject ad) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ad.getAsJsonArray("photos")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("idPhoto", lng(p, "idPhoto"), "isPreview", lng(p, "isPreview"), "order", lng(p, "order"),
                    "photo", c.url("/photos/" + lng(p, "idPhoto") + ".jpg")));
        }
        return out;
    }

    private static void sortPhotos(JsonObject ad) {
        List<JsonElement> list = new ArrayList<>();
        ad.getAsJsonArray("photos").forEach(list::add);
        list.sort(Comparator.comparingLong(p -> lng(p.getAsJsonObject(), "order")));
        ad.add("photos", arr(list));
    }

    static int activeCount(Store st, String userHash) {
        int n = 0;
        for (JsonObject ad : st.ads.values()) if (visible(ad) && userHash.equals(str(ad, "user"))) n++;
        return n;
    }

    /** {name, email, phone, phoneHidden} of whoever answers the ad (its own contact, else its owner's address). */
    static JsonObject contactOf(Store st, JsonObject ad) {
        if (has(ad, "contact")) return ad.getAsJsonObject("contact");
        JsonObject owner = st.users.get(str(ad, "user"));
        JsonObject a = Store.address(owner);
        boolean hidden = false;
        if (a != null) for (JsonElement e : arrAt(a, "contacts")) {
            JsonObject ct = e.getAsJsonObject();
            if (lng(ct, "type") <= 2) hidden = bool(ct, "isHidden");
        }
        return obj("name", owner == null ? null : str(owner, "name"), "email", Store.contact(a, 3),
                "phone", Store.contact(a, 2, 1), "phoneHidden", hidden);
    }

    /** The ad's contact address as the client's Address/AddressBroker JSON (e-mail values Base64). */
    static JsonObject addressOut(Store st, JsonObject ad, boolean showHidden) {
        JsonObject owner = st.users.get(str(ad, "user"));
        JsonObject base = "firm".equals(str(owner, "type")) ? firmAddress(owner, lng(ad, "idAddress")) : null;
        if (base != null) {
            JsonObject out = userAddress(base, showHidden);
            out.add("brokers", broker(base, lng(ad, "idBroker"), showHidden));
            return out;
        }
        JsonObject contact = contactOf(st, ad);
        JsonObject a = Store.address(owner);
        JsonArray contacts = new JsonArray();
        if (str(contact, "phone") != null)
            contacts.add(obj("idContact", 1, "type", 2, "value", bool(contact, "phoneHidden") && !showHidden ? null : str(contact, "phone"),
                    "isHidden", bool(contact, "phoneHidden")));
        if (str(contact, "email") != null)
            contacts.add(obj("idContact", 2, "type", 3, "value", b64(str(contact, "email")), "isHidden", false));
        JsonObject loc = st.location(lng(ad, "location"));
        return obj("idAddress", a == null ? 0 : lng(a, "idAddress"), "street", str(ad, "street"), "streetNo", null,
                "name", str(contact, "name"), "city", loc == null ? null : str(loc, "name"), "idLocation", lng(ad, "location"),
                "zip", null, "contacts", contacts, "brokers", null);
    }

    /** A stored address as the client's Address JSON: e-mail values Base64, hidden phones without value. */
    static JsonObject userAddress(JsonObject a, boolean showHidden) {
        JsonObject out = a.deepCopy();
        out.add("contacts", contactsOut(arrAt(a, "contacts"), showHidden));
        out.remove("brokers");
        if (!out.has("idLocation")) out.addProperty("idLocation", 0);
        if (out.has("isCentral")) out.addProperty("isCentral", bool(a, "isCentral") ? 1 : 0); // the client reads a number
        return out;
    }

    static JsonArray contactsOut(JsonArray contacts, boolean showHidden) {
        JsonArray out = new JsonArray();
        for (JsonElement e : contacts) {
            JsonObject ct = e.getAsJsonObject().deepCopy();
            if (lng(ct, "type") == 3) ct.addProperty("value", b64(str(ct, "value")));
            else if (bool(ct, "isHidden") && !showHidden) ct.add("value", json(null));
            if (ct.has("isDefault")) ct.addProperty("isDefault", bool(ct, "isDefault") ? 1 : 0); // the client reads a number
            out.add(ct);
        }
        return out;
    }

    /** The broker of a firm address as the client's Broker JSON, or JSON null. */
    static JsonElement broker(JsonObject address, Long idBroker, boolean showHidden) {
        for (JsonElement e : arrAt(address, "brokers")) {
            JsonObject b = e.getAsJsonObject();
            if (idBroker != null && idBroker.equals(lng(b, "idBroker")))
                return obj("idBroker", lng(b, "idBroker"), "name", str(b, "name"), "contacts", contactsOut(arrAt(b, "contacts"), showHidden));
        }
        return json(null);
    }

    static JsonObject firmAddress(JsonObject firm, Long idAddress) {
        for (JsonElement e : arrAt(firm, "addresses"))
            if (idAddress == null || idAddress.equals(lng(e.getAsJsonObject(), "idAddress"))) return e.getAsJsonObject();
        return null;
    }

    private static Long firmId(Store st, JsonObject ad) {
        JsonObject owner = st.users.get(str(ad, "user"));
        return owner == null || !has(owner, "firm") ? 0L : lng(owner.getAsJsonObject("firm"), "idFirm");
    }

    /** AdsResponse.Data for one page of ads, plus the given extra fields. */
    static JsonObject list(Store st, Call c, List<JsonObject> ads, int defaultLimit, JsonObject extra) {
        JsonArray items = new JsonArray();
        for (JsonObject ad : page(ads, c.p, defaultLimit)) items.add(preview(st, c, ad));
        JsonObject data = obj("emptyText", EMPTY, "count", ads.size(), "advertisements", items, "page", pageNo(c.p),
                "icon", null, "button", null);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) data.add(e.getKey(), e.getValue());
        return data;
    }

    // ---------------------------------------------------------------- own ads

    /** The caller's ads: a signed user's, or (anonymous) those whose contact has the given e-mail (Base64) or phone. */
    private static List<JsonObject> ownAds(Store st, Call c) {
        String email = unb64(str(c.p, "email")), phone = Store.phone(str(c.p, "phone"));
        if (c.user() == null && blank(email) && blank(phone))
            throw new ApiError(104, "MISSING_PARAMETER_EMAIL", "Zadajte e-mail alebo telefón");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : st.ads.values()) {
            if (bool(ad, "deleted")) continue;
            if (c.user() != null ? str(c.user(), "hash").equals(str(ad, "user"))
                    : !has(ad, "user") && (email != null && email.equalsIgnoreCase(str(contactOf(st, ad), "email"))
                    || phone != null && !phone.isEmpty() && phone.equals(Store.phone(str(contactOf(st, ad), "phone")))))
                out.add(ad);
        }
        return out;
    }

    /** The ad of the path if the caller may change it: its signed owner, or anyone with the password of an anonymous ad. */
    private static JsonObject owned(Store st, Call c) {
        JsonObject ad = st.ad(c.id());
        if (owns(c, ad)) return ad;
        if (!has(ad, "user") && has(ad, "password")) {
            String given = str(c.p, "password");
            if (given != null && (given.equals(str(ad, "password")) || str(ad, "password").equals(plain(given))
                    || str(ad, "password").equals(plain(plain(given))))) return ad;
            throw new ApiError(110, "WRONG_PASSWORD", "Nesprávne heslo k inzerátu");
        }
        throw new ApiError(110, "NOT_OWNER", "Inzerát vám nepatrí");
    }

    /** Code 610 with data.errors (AdErrors) when the create/edit body is not acceptable. */
    private static void validate(Store st, Call c, JsonObject editing) {
        JsonObject d = c.data();
        JsonObject errors = new JsonObject();
        long category = lng(d, "category") == null ? 0 : lng(d, "category");
        JsonObject cat = st.category(category);
        if (cat == null) errors.addProperty("category", "Vyberte kategóriu");
        else if (arrAt(cat, "sub").size() > 0) errors.addProperty("category", "Vyberte podkategóriu");
        JsonObject text = objAt(d, "text"), textErr = new JsonObject();
        if (blank(str(text, "title")) || str(text, "title").trim().length() < 3) textErr.addProperty("title", "Zadajte názov inzerátu (aspoň 3 znaky)");
        if (blank(str(text, "content")) || str(text, "content").trim().length() < 10) textErr.addProperty("content", "Popis musí mať aspoň 10 znakov");
        if (textErr.size() > 0) errors.add("text", textErr);
        Long idLocation = lng(objAt(d, "location"), "idLocation");
        if (idLocation == null || st.location(idLocation) == null) errors.add("location", obj("idLocation", "Vyberte lokalitu", "street", null));
        JsonObject paramErr = new JsonObject();
        if (cat != null) for (long idParam : st.categoryParams(category)) {
            JsonObject p = st.param(idParam);
            JsonElement v = objAt(d, "parameters").get(str(p, "input"));
            Long first = v == null ? null : lng(v);
            if (idParam == 103 && first == null) paramErr.addProperty(str(p, "input"), "Vyberte typ inzerátu");
            if (v != null && !v.isJsonNull() && "number".equals(str(p, "type")) && first == null && lng(v) == null
                    && !(v.isJsonArray() && (v.getAsJsonArray().size() == 0 || v.getAsJsonArray().get(0).isJsonNull())))
                paramErr.addProperty(str(p, "input"), "Zadajte číslo");
        }
        if (paramErr.size() > 0) errors.add("parameters", paramErr);
        boolean firm = c.user() != null && "firm".equals(str(c.user(), "type"));
        if (c.user() != null && str(c.user(), "type") == null) throw new ApiError(414, "UNKNOWN_ACCOUNT_TYPE", "Zvoľte typ účtu");
        if (editing == null && !firm && !bool(d, "agreementChk")) errors.addProperty("agreementChk", "Je potrebný súhlas s podmienkami");
        if (firm) {
            JsonObject address = firmAddress(c.user(), lng(d, "idAddress"));
            if (address == null || lng(d, "idAddress") == null) errors.addProperty("idAddress", "Vyberte adresu predajne");
            else if (lng(d, "idBroker") != null && lng(d, "idBroker") != 0 && broker(address, lng(d, "idBroker"), true).isJsonNull())
                errors.addProperty("idBroker", "Neznámy predajca");
        } else {
            if (blank(str(objAt(d, "user"), "name"))) errors.add("user", obj("name", "Zadajte meno"));
            JsonObject a = arrAt(d, "addresses").size() == 0 ? new JsonObject() : arrAt(d, "addresses").get(0).getAsJsonObject();
            String email = null, phone = null;
            for (JsonElement e : arrAt(a, "contacts")) {
                JsonObject ct = e.getAsJsonObject();
                if (lng(ct, "type") == 3) email = unb64(str(ct, "value"));
                else if (lng(ct, "type") <= 2) phone = Store.phone(str(ct, "value"));
            }
            if (blank(email) && blank(phone))
                errors.add("addresses", arr(List.of(obj("contacts", arr(List.of(obj("idContact", null, "type", 3, "error", "Zadajte e-mail alebo telefón")))))));
            else if (!blank(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                errors.add("addresses", arr(List.of(obj("contacts", arr(List.of(obj("idContact", null, "type", 3, "error", "Neplatný e-mail")))))));
            if (!blank(phone) && !phone.equals(Store.phone(str(contactOf(st, editing == null ? new JsonObject() : editing), "phone")))
                    && (str(d, "verify_crypt") == null || !str(d, "verify_crypt").equals(st.verifiedPhones.get(phone))))
                errors.addProperty("verify_crypt", "Overte telefónne číslo kódom z SMS");
            if (c.user() == null && editing == null && (blank(str(c.p, "password")) || plain(str(c.p, "password")).length() < 7))
                errors.addProperty("password", "Heslo musí mať aspoň 7 znakov");
        }
        if (errors.size() > 0) throw new ApiError(610, "VALIDATION_ERROR", "Formulár obsahuje chyby", obj("errors", errors, "idAdvertisement", 0));
    }

    /** Copies a (validated) create/edit body into the stored ad. */
    private static void apply(Store st, Call c, JsonObject ad) {
        JsonObject d = c.data();
        ad.addProperty("category", lng(d, "category"));
        ad.addProperty("title", str(objAt(d, "text"), "title").trim());
        ad.addProperty("content", str(objAt(d, "text"), "content").trim());
        ad.addProperty("location", lng(objAt(d, "location"), "idLocation"));
        ad.add("street", json(str(objAt(d, "location"), "street")));
        JsonObject params = objAt(d, "parameters").deepCopy();
        ad.add("parameters", params);
        Long option = lng(d, "priceOptions");
        ad.add("priceOptions", json(option == null || option == 0 ? null : option));
        if (c.user() != null && "firm".equals(str(c.user(), "type"))) {
            ad.addProperty("idAddress", lng(d, "idAddress"));
            ad.add("idBroker", json(lng(d, "idBroker")));
            return;
        }
        JsonObject a = arrAt(d, "addresses").size() == 0 ? new JsonObject() : arrAt(d, "addresses").get(0).getAsJsonObject();
        JsonObject contact = obj("name", str(objAt(d, "user"), "name"), "email", null, "phone", null, "phoneHidden", false);
        for (JsonElement e : arrAt(a, "contacts")) {
            JsonObject ct = e.getAsJsonObject();
            if (lng(ct, "type") == 3) contact.addProperty("email", unb64(str(ct, "value")));
            else if (lng(ct, "type") <= 2) {
                contact.addProperty("phone", Store.phone(str(ct, "value")));
                contact.addProperty("phoneHidden", bool(ct, "isHidden"));
            }
        }
        ad.add("contact", contact);
    }

    private static void history(JsonObject ad, String message, String price) {
        ad.getAsJsonArray("history").add(obj("message", message, "price", price, "timestamp", System.currentTimeMillis() / 1000));
    }

    private static boolean validReason(Store st, long reason) {
        for (JsonElement e : arrAt(st.catalogue, "deleteReasons")) if (e.getAsJsonArray().get(0).getAsLong() == reason) return true;
        return false;
    }

    static String b64(String s) {
        return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Base64-decoded text, or the text itself when it is not Base64. */
    static String unb64(String s) {
        if (s == null) return null;
        try {
            String d = new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
            return d.chars().allMatch(ch -> ch >= 32 && ch != 0xFFFD) ? d : s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String plain(String password) {
        return unb64(password);
    }
}
