/*
 * Form item for a reporter frequency, stored as an Integer and shown through the label RealmUtils
 * returns for that value.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import java.util.Random;

import sk.evlenex.bazar.database.RealmUtils;

public class SelectReporterFrequencyInputData extends InputData<Integer> {

    private String label;

    public SelectReporterFrequencyInputData(String key, Integer value, String label, boolean isRequired, int layoutType) {
        super(layoutType, key, isRequired);
        this.label = label;
        this.value = value;
    }

    @Override
    public String getIdentifier() {
        // A new random int is appended, so two calls almost never return the same identifier, even
        // for an unchanged item.
        return super.getIdentifier() + label + getText() + new Random().nextInt();
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return RealmUtils.getReporterFrequencyLabelByValue(getValue()).getLabel();
    }

    @Override
    public Integer getValue() {
        return value;

    }

    @Override
    public void setValue(Integer value) {
        this.value = value;
    }
}
