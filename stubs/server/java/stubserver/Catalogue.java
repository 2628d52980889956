// Stub replacement of the app's REST server (test code): version, the 12 lookup tables (built from
// stubserver/catalogue.json), locations by GPS, keyword suggestions and the static pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.*;

final class Catalogue {

    private Catalogue() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject cat = st.catalogue;
        StubServer.Handler apiVersion = c -> obj("project", str(cat, "project"), "version", str(cat, "apiVersion"));
        s.open("GET", "version\\.json", apiVersion);
        s.route("GET", "version/", apiVersion);
        s.route("GET", "lookuptables/version/", c -> obj("project", str(cat, "project"), "type", "lookuptables", "version", lng(cat, "version")));
        s.route("GET", "lookuptables/([a-z]+)/(\\d+)/", c -> {
            JsonArray rows = table(st, c.arg(1));
            if (rows == null) throw new ApiError(104, "UNKNOWN_TABLE", "Neznáma tabuľka " + c.arg(1));
            return obj("lookuptables", rows, "version", lng(cat, "version"));
        });
        s.route("GET", "locations/", c -> {
            JsonObject gps = objAt(c.p, "filter");
            if (!has(gps, "lat") || !has(gps, "lon")) throw new ApiError(104, "MISSING_PARAMETER_GPS", "Chýba poloha");
            JsonObject here = obj("lat", gps.get("lat"), "lon", gps.get("lon"));
            List<JsonObject> near = new ArrayList<>(st.locations());
            near.sort(Comparator.comparingDouble((JsonObject l) -> Store.km(here, l)).thenComparing(l -> -lng(l, "level")));
            long limit = lng(c.p, "limit") == null ? 2 : Math.max(1, lng(c.p, "limit"));
            List<Long> ids = new ArrayList<>();
            for (JsonObject l : near.subList(0, (int) Math.min(limit, near.size()))) ids.add(lng(l, "id"));
            return obj("count", ids.size(), "locations", arr(ids));
        });
        s.route("GET", "keyword/", c -> {
            String word = fold(str(c.p, "keyword"));
            Long category = lng(c.p, "category");
            Set<String> out = new LinkedHashSet<>();
            if (!word.isEmpty()) {
                for (JsonObject ad : st.ads.values()) {
                    if (!Ads.visible(ad) || category != null && category != 0 && !Ads.inCategory(st, ad, category)) continue;
                    String title = str(ad, "title").toLowerCase();
                    if (fold(title).contains(word)) out.add(title);
                }
            }
            List<String> keywords = new ArrayList<>(out);
            return obj("keywords", arr(keywords.subList(0, Math.min(10, keywords.size()))));
        });
        s.open("GET", "static/(highlights|rules|howtoadvertise|contact)", c -> objAt(cat, "static").getAsJsonObject(c.arg(1)));
    }

    /** Lower case without diacritics, for matching typed words. */
    static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s.toLowerCase().trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** The rows of one lookup table, generated from the catalogue; null for an unknown table. */
    private static JsonArray table(Store st, String name) {
        JsonObject cat = st.catalogue;
        JsonArray rows = new JsonArray();
        List<JsonObject> categories = new ArrayList<>(); // {id, parent, group, order, name, words}
        int order = 0;
        for (JsonElement e : arrAt(cat, "categories")) {
            JsonObject top = e.getAsJsonObject();
            categories.add(obj("id", lng(top, "id"), "parent", 0, "group", lng(top, "group"), "order", ++order,
                    "name", str(top, "name"), "words", str(top, "words")));
            int subOrder = 0;
            for (JsonElement se : arrAt(top, "sub")) {
                JsonObject sub = se.getAsJsonObject();
                categories.add(obj("id", lng(sub, "id"), "parent", lng(top, "id"), "group", lng(top, "group"),
                        "order", ++subOrder, "name", str(sub, "name"), "words", str(sub, "words")));
            }
        }
        List<Long> formCategories = new ArrayList<>();
        formCategories.add(0L);
        for (JsonObject c : categories) formCategories.add(lng(c, "id"));
        switch (name) {
            case "categories":
                for (JsonObject c : categories)
                    rows.add(obj("idCategory", lng(c, "id"), "idGroup", lng(c, "group"), "idOrder", lng(c, "order"),
                            "idParent", lng(c, "parent"), "idSymlink", 0, "name", str(c, "name"), "homePage", lng(c, "parent") == 0));
                return rows;
            case "categorygroups":
                return arrAt(cat, "groups");
            case "addwhisperer":
                for (JsonObject c : categories) rows.add(obj("idCategory", lng(c, "id"), "words", fold(str(c, "words"))));
                return rows;
            case "categoryparameters":
                for (JsonObject c : categories) {
                    int i = 0;
                    for (long idParam : st.categoryParams(lng(c, "id")))
                        rows.add(obj("idCategory", lng(c, "id"), "idOrder", ++i, "idParam", idParam,
                                "mandatory", idParam == 102 ? 1 : 0, "param", 1));
                }
                return rows;
            case "parameters":
                for (JsonElement e : arrAt(cat, "parameters")) {
                    JsonObject p = e.getAsJsonObject();
                    rows.add(obj("idParam", lng(p, "idParam"), "name", str(p, "name"), "unitLabel", str(p, "unitLabel"),
                            "isGlobal", bool(p, "global") ? 1 : 0, "type", formType(p, false)));
                }
                return rows;
            case "parametervalues":
                for (JsonElement e : arrAt(cat, "parameters")) {
                    JsonObject p = e.getAsJsonObject();
                    long i = 0;
                    for (JsonElement v : arrAt(p, "values"))
                        rows.add(obj("idOrder", ++i, "idParam", lng(p, "idParam"), "idParent", null,
                                "idVal", v.getAsJsonArray().get(0), "level", 1, "name", v.getAsJsonArray().get(1)));
                }
                long i = 0;
                for (JsonObject l : st.locations())
                    rows.add(obj("idOrder", ++i, "idParam", 102, "idParent", l.get("parent"), "idVal", lng(l, "id"),
                            "level", l.get("level"), "name", str(l, "name")));
                return rows;
            case "parametercorelations":
                return rows;
            case "searchform":
                for (long idCategory : formCategories) {
                    int o = 0;
                    rows.add(searchRow(idCategory, 0, "Hľadaný výraz", "keyword", 1, ++o));
                    rows.add(searchRow(idCategory, 0, "Kategória", "category", 5, ++o));
                    for (long idParam : st.categoryParams(idCategory)) {
                        JsonObject p = st.param(idParam);
                        rows.add(searchRow(idCategory, idParam, label(p), str(p, "input"), formType(p, true), ++o));
                    }
                }
                return rows;
            case "addform":
                for (long idCategory : formCategories) {
                    int o = 0;
                    rows.add(addRow(idCategory, 0, "Kategória", "category", 5, ++o, true));
                    rows.add(addRow(idCategory, 0, "Názov inzerátu", "title", 12, ++o, true));
                    rows.add(addRow(idCategory, 0, "Popis", "content", 7, ++o, true));
                    rows.add(addRow(idCategory, 101, "Cena €", "param1", 1, ++o, false));
                    rows.add(addRow(idCategory, 100, "Cenové možnosti", "priceOptions", 11, ++o, false));
                    rows.add(addRow(idCategory, 102, "Lokalita", "idLocation", 3, ++o, true));
                    for (long idParam : st.categoryParams(idCategory)) {
                        if (idParam == 101 || idParam == 102) continue;
                        JsonObject p = st.param(idParam);
                        rows.add(addRow(idCategory, idParam, label(p), str(p, "input"), formType(p, false), ++o, idParam == 103));
                    }
                }
                return rows;
            case "advertisementdeletereasons":
                for (JsonElement e : arrAt(cat, "deleteReasons"))
                    rows.add(obj("idReason", e.getAsJsonArray().get(0), "name", e.getAsJsonArray().get(1)));
                return rows;
            case "advertisementreportreasons":
                for (JsonElement e : arrAt(cat, "reportReasons"))
                    rows.add(obj("idReason", e.getAsJsonArray().get(0), "name", e.getAsJsonArray().get(1)));
                return rows;
            case "reporterfrequencies":
                for (JsonElement e : arrAt(cat, "reporterFrequencies"))
                    rows.add(obj("label", e.getAsJsonArray().get(1), "value", e.getAsJsonArray().get(0)));
                return rows;
            default:
                return null;
        }
    }

    /** Form input type of a parameter: select 0; number 1 in the add form, range 2 in search; location 3; price options 11. */
    private static int formType(JsonObject p, boolean search) {
        switch (str(p, "type")) {
            case "select": return 0;
            case "number": return search ? 2 : 1;
            case "location": return 3;
            default: return 11;
        }
    }

    private static String label(JsonObject p) {
        return blank(str(p, "unitLabel")) ? str(p, "name") : str(p, "name") + " " + str(p, "unitLabel");
    }

    private static JsonObject searchRow(long idCategory, long idParam, String label, String input, int type, int order) {
        return obj("idParam", idParam, "idCategory", idCategory, "label", label, "input", input, "group", 1,
                "type", type, "display", 1, "step", type == 2 ? 1 : 0, "order", order, "value", 0);
    }

    private static JsonObject addRow(long idCategory, long idParam, String label, String input, int type, int order, boolean required) {
        return obj("idParam", idParam, "idCategory", idCategory, "label", label, "key", input, "input", input,
                "group", type == 0 || type == 2 ? "specific" : "main", "type", type, "display", 1, "order", order,
                "value", 0, "required", required ? 1 : 0);
    }
}
