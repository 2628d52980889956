/*
 * Form item for a from/to range whose value is a map keyed by RANGE_KEY_FROM and RANGE_KEY_TO,
 * where a missing key means an open bound. saveData writes both bounds at once from the two text
 * fields.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import java.util.HashMap;

public class RangeInputData extends InputData<HashMap<String, String>> {

    public static final String RANGE_KEY_FROM = "from";
    public static final String RANGE_KEY_TO = "to";

    private String fromHint;
    private String toHint;

    public RangeInputData(String key, HashMap<String, String> map, String parameterName, String parameterUnit, boolean isRequired, int layoutType) {
        super(layoutType, key, isRequired);
        this.value = map;
        // Hints are built from the parameter name; the required marker is added only when a hint
        // is read.
        fromHint = parameterName + " od";
        toHint = "do";
    }

    public String getFromHint() {
        return fromHint + (isRequired() ? "*" : "");
    }

    public String getFromText() {
        // A missing bound is shown as an empty text.
        String from = value.get(RANGE_KEY_FROM);
        return from != null ? from : "";
    }

    public String getToHint() {
        return toHint + (isRequired() ? "*" : "");
    }

    public String getToText() {
        String to = value.get(RANGE_KEY_TO);
        return to != null ? to : "";
    }

    /**
     * Both arguments must be non-null; e.g. ("10", "") stores {from=10}, while ("", "") empties
     * the existing map in place instead of replacing it.
     */
    public void saveData(String from, String to) {
        HashMap<String, String> newValueBundle = new HashMap<>();

        if (from.equals("") && to.equals("")) {
            value.clear();
            return;
        }

        if (!from.equals("")) {
            newValueBundle.put(RANGE_KEY_FROM, from);
        }
        if (!to.equals("")) {
            newValueBundle.put(RANGE_KEY_TO, to);
        }
        value = newValueBundle;
    }

    public void setFromHint(String fromHint) {
        this.fromHint = fromHint;
    }

    public void setToHint(String toHint) {
        this.toHint = toHint;
    }

    @Override
    public HashMap<String, String> getValue() {
        return value;
    }

    @Override
    public void setValue(HashMap<String, String> value) {
        this.value = value;
    }
}
