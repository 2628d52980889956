package sk.evlenex.bazar.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.database.models.SearchFormModel;
import sk.evlenex.bazar.util.constants.AppConstants;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;

/**
 * Helpers for form texts and for the filter values of a search. Filter values come as the app put
 * them (Long, String, Map) or as Gson read them back (Double for every number).
 */
public class FormUtils {

    /**
     * HTML text for a TextView; line breaks of the text are kept and null gives an empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        String text = html == null ? "" : html.replace("\n", "<br>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * @return the filter value as a Long: numbers are truncated, numeric texts parsed; null for
     * anything else
     */
    public static Long getLongValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static HashMap<String, String> getRangeMapData(LoadableItems items, SearchFormModel model) {
        return getRangeMapData(items.getSearchModel(), model);
    }

    /**
     * The range filter of the model's input as texts under "from" and "to"; a bound that is not
     * set is left out, so a search without this filter gives an empty map.
     */
    public static HashMap<String, String> getRangeMapData(SimpleSearch search, SearchFormModel model) {
        HashMap<String, String> range = new HashMap<>();
        Object filterValue = search.getFilter() != null ? search.getFilter().get(model.getInput()) : null;
        if (filterValue instanceof Map) {
            putRangeBound(range, AppConstants.RANGE_KEY_FROM, ((Map<?, ?>) filterValue).get(AppConstants.RANGE_KEY_FROM));
            putRangeBound(range, AppConstants.RANGE_KEY_TO, ((Map<?, ?>) filterValue).get(AppConstants.RANGE_KEY_TO));
        }
        return range;
    }

    private static void putRangeBound(HashMap<String, String> range, String key, Object bound) {
        if (bound == null) {
            return;
        }
        // Gson reads 1500 back as 1500.0; whole numbers are written without the fraction.
        if (bound instanceof Number && ((Number) bound).doubleValue() == ((Number) bound).longValue()) {
            range.put(key, String.valueOf(((Number) bound).longValue()));
        } else if (!String.valueOf(bound).trim().isEmpty()) {
            range.put(key, String.valueOf(bound));
        }
    }

    /**
     * An id is empty when it is not set or not positive (0 stands for all categories).
     */
    public static boolean isEmptyValue(Long value) {
        return value == null || value <= 0;
    }

    public static boolean isEmptyValue(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A range is empty when none of its bounds holds a text.
     */
    public static boolean isEmptyValue(Map<String, String> value) {
        if (value == null) {
            return true;
        }
        for (String bound : value.values()) {
            if (!isEmptyValue(bound)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the filters that would restrict nothing: null values, blank texts (the keyword under
     * keywordKey included) and ranges without bounds.
     */
    public static void removeEmptyFiltersFromSearch(Search search, String keywordKey) {
        if (search.getFilter() == null) {
            return;
        }
        Iterator<Map.Entry<String, Object>> iterator = search.getFilter().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> filter = iterator.next();
            Object value = filter.getValue();
            if (value == null
                    || (value instanceof String && isEmptyValue((String) value))
                    || (value instanceof Map && isEmptyRange((Map<?, ?>) value))) {
                iterator.remove();
            } else if (filter.getKey().equals(keywordKey) && value instanceof String) {
                filter.setValue(((String) value).trim());
            }
        }
    }

    private static boolean isEmptyRange(Map<?, ?> range) {
        for (Object bound : range.values()) {
            if (bound != null && !String.valueOf(bound).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
