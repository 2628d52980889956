/*
 * Maps one row of the parameters lookup table onto a Realm-persisted record that holds a
 * parameter's id, name, numeric type, unit label and global flag. The static factory downcasts the
 * generic row to the parameters request's row type and copies each field through the setters. A
 * row of any other type is logged and gives null, so callers must skip null results.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.rest.request.LookupTables.ParametersRequest;
import sk.evlenex.isbase.util.Logger;

public class ParameterModel extends RealmObject {

    private Long idParam;
    private String name;
    private Integer type;
    private String unitLabel;
    private boolean isGlobal;

    public static ParameterModel factory(LookupTableData data)
    {
        try {
            ParametersRequest.Result.Data.Lookuptable detailData = (ParametersRequest.Result.Data.Lookuptable) data;
            ParameterModel parameterModel = new ParameterModel();
            parameterModel.setIdParam(detailData.getIdParam());
            // The service sends this flag as a number, and only exactly 1 maps to true, so 0 and 2
            // both become false.
            parameterModel.setIsGlobal(detailData.getIsGlobal() == 1);
            parameterModel.setName(detailData.getName());
            parameterModel.setType(detailData.getType());
            parameterModel.setUnitLabel(detailData.getUnitLabel());
            return parameterModel;
        }
        catch (ClassCastException e) {
            // A row from a different lookup table ends up here, and the null return tells the
            // caller that this row could not be mapped.
            Logger.e(App.getLogTag() + ParameterModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + ParameterModel.class.getSimpleName(), e);
            return null;
        }
    }

    public Long getIdParam() {
        return idParam;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setIdParam(Long idParam) {
        this.idParam = idParam;
    }

    public void setIsGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }
}
