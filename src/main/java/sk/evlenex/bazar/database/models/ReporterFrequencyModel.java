/*
 * Holds one labelled integer option from the reporter-frequency lookup table as a Realm-persisted
 * record. It can be built directly from a label and a value, or by the factory. The factory
 * downcasts a generic lookup row and copies its value and label. When the row belongs to another
 * table's type, it logs the failure and returns null.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.rest.request.LookupTables.ReporterFrequencyRequest;
import sk.evlenex.isbase.util.Logger;

public class ReporterFrequencyModel extends RealmObject {
    private Integer value;
    private String label;


    public ReporterFrequencyModel(String label, Integer value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Realm and the factory below both need this no-argument constructor, because the two-argument
     * constructor alone would not be enough.
     */
    public ReporterFrequencyModel() {

    }

    public static ReporterFrequencyModel factory(LookupTableData data)
    {
        try {
            ReporterFrequencyRequest.Result.Data.LookupTable detailData = (ReporterFrequencyRequest.Result.Data.LookupTable) data;
            ReporterFrequencyModel model = new ReporterFrequencyModel();
            model.setValue(detailData.getValue());
            model.setLabel(detailData.getLabel());
            return model;
        }
        catch (ClassCastException e) {
            Logger.e(App.getLogTag() + ReporterFrequencyModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + ReporterFrequencyModel.class.getSimpleName(), e);
            return null;
        }
    }

    public String getLabel() {
        return label;
    }

    public Integer getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
