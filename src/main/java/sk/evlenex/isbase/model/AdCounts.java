/*
 * Request body for asking for ad counts. Each CountsElement pairs a count name with a filter map,
 * and CountsRequest sends a list of them under "counts" alongside the SignedParams fields.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.evlenex.isbase.rest.azetAuth.SignedParams;

public class AdCounts {
    public static class CountsElement {
        @SerializedName("name")
        public String name;

        @SerializedName("filter")
        public Map<String, Object> filter = new HashMap<>();

        public CountsElement(String name, Map<String, Object> filter) {
            this.name = name;
            // Replaces the default empty map with the map passed in, which may be null.
            this.filter = filter;
        }
    }

    public static class CountsRequest extends SignedParams {

        @SerializedName("counts")
        public List<CountsElement> counts = new ArrayList<>();
    }
}
