/*
 * Maps one row of the parameter-values lookup table onto a Realm-persisted value, and can turn a
 * stored value back into a plain ParameterValueData. The factory downcasts the generic row and
 * copies its ids, level and name unchanged. It also derives a search name by lowercasing the name
 * and stripping its diacritics. Rows of another type are logged and give null. getModelData is the
 * reverse path: it reads every stored field through the getters and passes them on, so the Realm
 * record and the data object carry the same seven values.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.NamedObject;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.rest.request.LookupTables.ParameterValuesRequest;
import sk.evlenex.isbase.util.Logger;

public class ParameterValueModel extends RealmObject implements NamedObject {

    private Long idParam;
    private Long idOrder;
    private Long idParent;
    private Long idVal;
    private Integer level;
    private String name;
    private String sefName; // lower-case name without diacritics

    public static ParameterValueModel factory(LookupTableData data)
    {
        try {
            ParameterValuesRequest.Result.Data.Lookuptable detailData = (ParameterValuesRequest.Result.Data.Lookuptable) data;
            ParameterValueModel model = new ParameterValueModel();
            model.setName(detailData.getName());
            model.setIdParam(detailData.getIdParam());
            model.setIdOrder(detailData.getIdOrder());
            model.setIdParent(detailData.getIdParent());
            model.setIdVal(detailData.getIdVal());
            model.setLevel(detailData.getLevel());
            // Lowercasing runs first, so the stored sefName is both lowercase and free of
            // diacritics. A null name would throw a NullPointerException here, and because the
            // handler below catches only ClassCastException, that exception reaches the caller.
            model.setSefName(BazarUtil.removeDiacritic(detailData.getName().toLowerCase()));
            return model;

        }
        catch (ClassCastException e) {
            Logger.e(App.getLogTag() + ParameterValueModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + ParameterValueModel.class.getSimpleName(), e);
            return null;
        }
    }

    public Long getIdOrder() {
        return idOrder;
    }

    public Long getIdParam() {
        return idParam;
    }

    public Long getIdParent() {
        return idParent;
    }

    public Long getIdVal() {
        return idVal;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    /**
     * Satisfies NamedObject with the plain display name rather than sefName, so generic code that
     * lists named objects shows the original spelling.
     */
    @Override
    public String getObjectName() {
        return getName();
    }

    public String getSefName() {
        return sefName;
    }

    public void setIdOrder(Long idOrder) {
        this.idOrder = idOrder;
    }

    public void setIdParam(Long idParam) {
        this.idParam = idParam;
    }

    public void setIdParent(Long idParent) {
        this.idParent = idParent;
    }

    public void setIdVal(Long idVal) {
        this.idVal = idVal;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSefName(String sefName) {
        this.sefName = sefName;
    }

    /**
     * Copies the stored fields into a ParameterValueData in this order: idVal, idParam, idParent,
     * idOrder, name, level, sefName. The order must match that constructor's parameter order,
     * because the four Long ids could be swapped without any compile error.
     */
    public static ParameterValueData getModelData(ParameterValueModel model)
    {
        return new ParameterValueData(
                model.getIdVal(),
                model.getIdParam(),
                model.getIdParent(),
                model.getIdOrder(),
                model.getName(),
                model.getLevel(),
                model.getSefName()
        );
    }
}
