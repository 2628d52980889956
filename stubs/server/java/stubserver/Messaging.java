// Stub replacement of the app's REST server (test code): internal messaging between a buyer and the
// seller of an ad - threads (my bazar = I sell, purchases = I buy, trash), messages with attachments,
// read marks and blocking. A thread's "pairHash" is the other party's user hash ("anon-<threadId>" for an
// anonymous buyer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.*;

final class Messaging {

    private Messaging() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "internal-messaging/", c -> {
            String me = str(c.needUser(), "hash");
            int type = lng(c.p, "type") == null ? 0 : lng(c.p, "type").intValue();
            List<JsonObject> mine = threads(st, me, type);
            JsonArray items = new JsonArray();
            for (JsonObject t : page(mine, c.p, 20)) items.add(preview(st, c, t, me));
            return obj("emptyText", type == 2 ? "Kôš je prázdny." : "Nemáte žiadne správy.", "count", mine.size(),
                    "newMessagesCount", obj("myBazar", unread(st, me, 0), "myPurchases", unread(st, me, 1)),
                    "page", pageNo(c.p), "threads", items);
        });
        s.route("POST", "internal-messaging/", c -> createThread(st, c));
        s.route("DELETE", "internal-messaging/", c -> moveThreads(st, c, "trash", true));
        s.route("PUT", "internal-messaging/trash", c -> moveThreads(st, c, "trash", false));
        s.route("DELETE", "internal-messaging/trash", c -> moveThreads(st, c, "removed", true));
        s.route("GET", "internal-messaging/blocking", c -> {
            String me = str(c.needUser(), "hash");
            List<JsonObject> blocked = new ArrayList<>();
            for (String b : st.blocks) {
                if (!b.startsWith(me + "|")) continue;
                String pair = b.substring(me.length() + 1);
                blocked.add(obj("pairHash", pair, "name", nameOf(st, pair), "timeString", null));
            }
            JsonArray items = new JsonArray();
            for (JsonObject b : page(blocked, c.p, 20)) items.add(b);
            return obj("emptyText", "Nemáte zablokovaných používateľov.", "count", blocked.size(), "page", pageNo(c.p), "blockedUsers", items);
        });
        s.route("POST", "internal-messaging/blocking", c -> {
            String me = str(c.needUser(), "hash");
            JsonArray ok = new JsonArray(), failed = new JsonArray(), comms = new JsonArray();
            for (JsonElement e : arrAt(c.data(), "communications")) {
                JsonObject t = st.threads.get(e.getAsLong());
                if (t == null || role(t, me) == null) {
                    failed.add(e);
                    continue;
                }
                String pair = pairHash(t, me);
                st.blocks.add(me + "|" + pair);
                ok.add(e);
                comms.add(obj("ids", threadsWith(st, me, pair), "idCommunication", e.getAsLong(), "pairHash", pair));
            }
            return obj("successIds", ok, "errorIds", failed, "communications", comms);
        });
        s.route("DELETE", "internal-messaging/blocking", c -> {
            String me = str(c.needUser(), "hash");
            JsonArray ok = new JsonArray(), failed = new JsonArray(), comms = new JsonArray();
            for (JsonElement e : arrAt(c.data(), "blockedUsers")) {
                String pair = e.getAsString();
                if (!st.blocks.remove(me + "|" + pair)) {
                    failed.add(pair);
                    continue;
                }
                ok.add(pair);
                JsonArray ids = threadsWith(st, me, pair);
                comms.add(obj("ids", ids, "idCommunication", ids.size() == 0 ? 0 : ids.get(0).getAsLong(), "pairHash", pair));
            }
            return obj("errorHashes", failed, "successHashes", ok, "communications", comms);
        });
        s.route("GET", "internal-messaging/(\\d+)", c -> {
            String me = str(c.needUser(), "hash");
            JsonObject t = thread(st, c, me);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("messages")) messages.add(e.getAsJsonObject());
            Long after = lng(c.p, "messageId");
            if (lng(c.p, "direction") != null && after != null) messages.removeIf(m -> lng(m, "messageId") <= after);
            messages.sort(Comparator.comparingLong((JsonObject m) -> lng(m, "messageId")).reversed());
            JsonArray items = new JsonArray();
            String role = role(t, me);
            for (JsonObject m : page(messages, c.p, 20)) {
                boolean own = role.equals(str(m, "from"));
                items.add(obj("messageId", String.valueOf(lng(m, "messageId")), "content", str(m, "text"), "isOwner", own,
                        "timeString", time(lng(m, "timestamp")), "timestamp", lng(m, "timestamp"),
                        "isRead", own ? bool(t, role.equals("buyer") ? "seenSeller" : "seenBuyer") : true,
                        "name", own ? nameOf(st, me) : nameOf(st, pairHash(t, me)), "attachments", arrAt(m, "attachments")));
            }
            JsonObject preview = preview(st, c, t, me);
            JsonObject ad = st.ads.get(lng(t, "ad"));
            boolean canRate = role.equals("buyer") && has(ad, "user");
            return obj("advertisement", obj("categoryId", lng(ad, "category"), "id", lng(ad, "id"), "photo", photoUrl(c, ad),
                    "price", Ads.priceText(st, ad), "title", str(ad, "title")), "canGiveRating", canRate, "count", messages.size(),
                    "isBlocked", preview.get("isBlocked"), "isBlockedByLoggedUser", preview.get("isBlockedByLoggedUser"),
                    "isHighlight", bool(ad, "highlight"), "isSeen", preview.get("isSeen"), "messages", items,
                    "name", preview.get("name"), "page", pageNo(c.p), "pairHash", preview.get("pairHash"),
                    "threadId", lng(t, "threadId"), "threadType", role.equals("seller") ? 0 : 1);
        });
        s.route("PUT", "internal-messaging/(\\d+)/read", c -> {
            String me = str(c.needUser(), "hash");
            JsonObject t = thread(st, c, me);
            t.addProperty(role(t, me).equals("buyer") ? "seenBuyer" : "seenSeller", true);
            return null;
        });
        s.route("POST", "internal-messaging/(\\d+)", c -> {
            String me = str(c.needUser(), "hash");
            JsonObject t = thread(st, c, me);
            String text = str(c.data(), "message");
            JsonArray files = arrAt(c.data(), "attachments");
            if (blank(text) && files.size() == 0) throw new ApiError(104, "MISSING_PARAMETER_MESSAGE", "Správa je prázdna");
            String pair = pairHash(t, me);
            if (st.blocks.contains(me + "|" + pair) || st.blocks.contains(pair + "|" + me))
                throw new ApiError(111, "BLOCKED_COMMUNICATION", "Komunikácia je zablokovaná");
            JsonArray attachments = new JsonArray();
            for (JsonElement e : files) {
                JsonObject f = e.getAsJsonObject();
                String base64 = str(f, "base64encodedFile");
                if (blank(base64)) continue;
                long id = st.addPhoto(base64);
                String url = c.url("/photos/" + id + ".jpg");
                attachments.add(obj("fileName", str(f, "originalFileName"), "preview", url, "size", st.photoBytes(id).length, "fileUrl", url));
            }
            long id = addMessage(st, t, role(t, me), text == null ? "" : text, attachments);
            return obj("attachments", attachments, "messageId", String.valueOf(id));
        });
    }

    // ---------------------------------------------------------------- threads

    /** "buyer" or "seller" for this user in the thread, or null. */
    private static String role(JsonObject t, String me) {
        if (me.equals(str(t, "seller"))) return "seller";
        if (me.equals(str(t, "buyer"))) return "buyer";
        return null;
    }

    private static String pairHash(JsonObject t, String me) {
        String other = "seller".equals(role(t, me)) ? str(t, "buyer") : str(t, "seller");
        return other == null ? "anon-" + lng(t, "threadId") : other;
    }

    private static String nameOf(Store st, String hash) {
        JsonObject u = st.users.get(hash);
        if (u != null) return str(u, "name");
        if (hash.startsWith("anon-")) {
            JsonObject t = st.threads.get(Long.parseLong(hash.substring(5)));
            if (t != null) return str(t, "buyerName");
        }
        return hash;
    }

    private static JsonObject thread(Store st, Call c, String me) {
        JsonObject t = st.threads.get(c.id());
        if (t == null || role(t, me) == null || has(objAt(t, "removed"), me)) throw new ApiError(104, "UNKNOWN_THREAD", "Konverzácia neexistuje");
        return t;
    }

    /** The user's threads of a list type (0 as seller, 1 as buyer, 2 trash), newest activity first. */
    private static List<JsonObject> threads(Store st, String me, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.threads.values()) {
            String role = role(t, me);
            if (role == null || has(objAt(t, "removed"), me)) continue;
            boolean trash = has(objAt(t, "trash"), me);
            if (type == 2 ? trash : !trash && role.equals(type == 0 ? "seller" : "buyer")) out.add(t);
        }
        out.sort(Comparator.comparingLong((JsonObject t) -> lastTime(t)).reversed());
        return out;
    }

    /** Unread threads of a list type (0 my bazar, 1 purchases). */
    static int unread(Store st, String me, int type) {
        int n = 0;
        for (JsonObject t : threads(st, me, type)) if (!bool(t, type == 0 ? "seenSeller" : "seenBuyer")) n++;
        return n;
    }

    private static JsonArray threadsWith(Store st, String me, String pair) {
        JsonArray ids = new JsonArray();
        for (JsonObject t : st.threads.values()) if (role(t, me) != null && pair.equals(pairHash(t, me))) ids.add(lng(t, "threadId"));
        return ids;
    }

    private static JsonObject preview(Store st, Call c, JsonObject t, String me) {
        JsonObject ad = st.ads.get(lng(t, "ad"));
        JsonArray messages = t.getAsJsonArray("messages");
        JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
        String pair = pairHash(t, me);
        return obj("advertisement", obj("title", str(ad, "title"), "photo", photoUrl(c, ad), "price", Ads.priceText(st, ad),
                        "id", lng(ad, "id"), "categoryId", lng(ad, "category")),
                "name", nameOf(st, pair), "timeString", time(lng(last, "timestamp")), "threadId", lng(t, "threadId"),
                "isSeen", bool(t, role(t, me).equals("buyer") ? "seenBuyer" : "seenSeller"), "isHighlight", bool(ad, "highlight"),
                "content", str(last, "text"), "isBlockedByLoggedUser", st.blocks.contains(me + "|" + pair),
                "isBlocked", st.blocks.contains(pair + "|" + me), "pairHash", pair);
    }

    /** Moves the listed threads of data.communications: into the trash (flag "trash", set), out of it, or removes them. */
    private static JsonObject moveThreads(Store st, Call c, String flag, boolean set) {
        String me = str(c.needUser(), "hash");
        JsonArray done = new JsonArray(), failed = new JsonArray();
        for (JsonElement e : arrAt(c.data(), "communications")) {
            JsonObject t = st.threads.get(e.getAsLong());
            if (t == null || role(t, me) == null || has(objAt(t, "removed"), me)) {
                failed.add(e);
                continue;
            }
            if (!t.has(flag)) t.add(flag, new JsonObject());
            if (set) t.getAsJsonObject(flag).addProperty(me, true);
            else t.getAsJsonObject(flag).remove(me);
            done.add(e);
        }
        return obj("errorThreads", failed, "removedThreads", done);
    }

    private static JsonElement createThread(Store st, Call c) {
        JsonObject d = c.data();
        String me = c.user() == null ? null : str(c.user(), "hash");
        JsonArray errors = new JsonArray();
        JsonObject ad = lng(d, "idAdvertisement") == null ? null : st.ads.get(lng(d, "idAdvertisement"));
        if (ad == null || !Ads.visible(ad)) errors.add(error("idAdvertisement", "Inzerát neexistuje"));
        else if (me != null && me.equals(str(ad, "user"))) errors.add(error("idAdvertisement", "Na vlastný inzerát nemôžete odpovedať"));
        if (blank(str(d, "text"))) errors.add(error("text", "Napíšte text správy"));
        if (me == null) {
            if (blank(str(d, "name"))) errors.add(error("name", "Zadajte meno"));
            if (blank(str(d, "email")) && blank(str(d, "phone"))) errors.add(error("email", "Zadajte e-mail alebo telefón"));
            else if (!blank(str(d, "email")) && !str(d, "email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add(error("email", "Neplatný e-mail"));
        }
        if (errors.size() > 0) throw new ApiError(104, "INVALID_PARAMETERS", "Správa obsahuje chyby", obj("errors", errors));
        String seller = str(ad, "user");
        if (me != null && seller != null && (st.blocks.contains(me + "|" + seller) || st.blocks.contains(seller + "|" + me)))
            throw new ApiError(111, "BLOCKED_COMMUNICATION", "Komunikácia je zablokovaná");
        JsonObject t = null;
        for (JsonObject x : st.threads.values())
            if (me != null && me.equals(str(x, "buyer")) && lng(x, "ad").equals(lng(ad, "id")) && !has(objAt(x, "removed"), me)) t = x;
        if (t == null) {
            t = obj("threadId", st.nextId(), "ad", lng(ad, "id"), "seller", seller, "buyer", me, "buyerName", me == null ? str(d, "name") : null,
                    "buyerEmail", str(d, "email"), "buyerPhone", str(d, "phone"), "seenBuyer", true, "seenSeller", true, "messages", new JsonArray());
            st.threads.put(lng(t, "threadId"), t);
        }
        addMessage(st, t, "buyer", str(d, "text").trim(), new JsonArray());
        return obj("errors", new JsonArray());
    }

    private static long addMessage(Store st, JsonObject t, String from, String text, JsonArray attachments) {
        long id = st.nextId();
        t.getAsJsonArray("messages").add(obj("messageId", id, "from", from, "text", text, "timestamp", System.currentTimeMillis() / 1000,
                "attachments", attachments));
        t.addProperty(from.equals("buyer") ? "seenSeller" : "seenBuyer", false);
        t.addProperty(from.equals("buyer") ? "seenBuyer" : "seenSeller", true);
        t.remove("trash");
        return id;
    }

    private static JsonObject error(String field, String text) {
        return obj("fieldName", field, "errorText", text);
    }

    private static long lastTime(JsonObject t) {
        JsonArray m = t.getAsJsonArray("messages");
        return m.size() == 0 ? 0 : lng(m.get(m.size() - 1).getAsJsonObject(), "timestamp");
    }

    private static String photoUrl(Call c, JsonObject ad) {
        JsonArray photos = arrAt(ad, "photos");
        return photos.size() == 0 ? null : c.url("/photos/" + lng(photos.get(0).getAsJsonObject(), "idPhoto") + ".jpg");
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("d.M.yyyy HH:mm").format(new Date(seconds * 1000));
    }
}
