/*
 * Stores one row of the search-form lookup table as a Realm-persisted record: which parameter it
 * uses in which category, plus its label, input kind, type, group, display, order and value. The
 * factory downcasts a generic lookup row to the search-form row type and copies all nine fields
 * unchanged through the setters, so nothing is derived or validated here. A row of any other type
 * is logged and turned into null, which callers must filter out.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.rest.request.LookupTables.SearchFormRequest;
import sk.evlenex.isbase.util.Logger;

public class SearchFormModel extends RealmObject {

    private Integer display;
    private Integer group;
    private Long idCategory;
    private Long idParam;
    private String input;
    private String label;
    private Integer order;
    private Integer type;
    private Integer value;

    public static SearchFormModel factory(LookupTableData data)
    {
        try {
            // The cast is the only check made. If data is null, the cast still succeeds and the
            // first getter call throws a NullPointerException, which the catch below does not
            // handle.
            SearchFormRequest.Result.Data.Lookuptable detailData = (SearchFormRequest.Result.Data.Lookuptable) data;
            SearchFormModel searchFormModel = new SearchFormModel();
            searchFormModel.setIdCategory(detailData.getIdCategory());
            searchFormModel.setIdParam(detailData.getIdParam());
            searchFormModel.setDisplay(detailData.getDisplay());
            searchFormModel.setGroup(detailData.getGroup());
            searchFormModel.setInput(detailData.getInput());
            searchFormModel.setLabel(detailData.getLabel());
            searchFormModel.setType(detailData.getType());
            searchFormModel.setOrder(detailData.getOrder());
            searchFormModel.setValue(detailData.getValue());
            return searchFormModel;
        }
        catch (ClassCastException e) {
            // Logging under the app tag plus the class name keeps failures from each lookup model
            // apart in the log.
            Logger.e(App.getLogTag() + SearchFormModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + SearchFormModel.class.getSimpleName(), e);
            return null;
        }
    }

    public Integer getDisplay() {
        return display;
    }

    public Integer getGroup() {
        return group;
    }

    public Long getIdCategory() {
        return idCategory;
    }

    public Long getIdParam() {
        return idParam;
    }

    public String getInput() {
        return input;
    }

    public String getLabel() {
        return label;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setIdCategory(Long idCategory) {
        this.idCategory = idCategory;
    }

    public void setIdParam(Long idParam) {
        this.idParam = idParam;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
