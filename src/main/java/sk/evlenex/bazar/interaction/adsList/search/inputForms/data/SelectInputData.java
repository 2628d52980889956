/*
 * Single-choice form item whose options are the Realm ParameterValueModel rows of one parameter
 * id, loaded in idOrder at construction and mirrored in SelectData entries that each carry a
 * selected flag. Advanced and reporter searches get an extra first option with id -1. When no
 * value is given, the first option is auto-selected and becomes the value. The initFill and
 * selectDefaultFirstItem flags control whether that auto-selection may happen, and the boolean
 * constructor or validateSelectList can undo or redo it.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel.InputFormType;

public class SelectInputData extends InputData<Long> {

    /**
     * Whether the first option may be auto-selected; the main constructor sets it to value ==
     * null.
     */
    private boolean selectDefaultFirstItem = true;
    /**
     * Stays true until an auto-selection happens; false means selectInitialItem picked the first
     * option.
     */
    private boolean initFill = true;
    private String label;
    private Long idParam;
    private ArrayList<SelectData> selectList;
    private InputFormType inputFormType;

    public SelectInputData(String key, Long value, String label, Long idParam, InputFormType inputFormType, boolean isRequired, int layoutType) {
        // Delegates with no error text, so the list is filled by that constructor.
        this(key, value, label, idParam, inputFormType, isRequired, layoutType, (String) null);
    }

    public SelectInputData(String key, Long value, String label, Long idParameter, InputFormType inputFormType, boolean isRequired, int layoutType, boolean selectDefaultFirstItem) {
        this(key, value, label, idParameter, inputFormType, isRequired, layoutType);

        // The list is already filled by now, so a first option that the fill auto-selected for an
        // empty value is unselected again when the caller turns the flag off.
        this.selectDefaultFirstItem = selectDefaultFirstItem;
        if (!selectDefaultFirstItem && value == null && !initFill) {
            selectList.get(0).setSelected(false);
            this.value = null;
            initFill = true;
        }
    }

    public SelectInputData(String key, Long value, String label, Long idParam, InputFormType inputFormType, boolean isRequired, int layoutType, String errorText) {
        super(layoutType, key, isRequired, errorText);
        this.label = label;
        this.idParam = idParam;
        this.value = value;
        this.inputFormType = inputFormType;
        this.selectList = new ArrayList<>();
        // A given value suppresses auto-selection, even if it matches no option.
        this.selectDefaultFirstItem = value == null;
        fillSelectList();
    }

    private void fillSelectList() {
        int count = 0;

        Realm realm = Realm.getDefaultInstance();
        RealmResults<ParameterValueModel> parameterValues = realm
                .where(ParameterValueModel.class)
                .equalTo("idParam", idParam)
                .sort("idOrder")
                .findAll();

        //Ak je to rozsirene vyhladavanie alebo filter pre reporterov, dame tam prvu moznost: vsetky, a to s idVal -1
        if (inputFormType == InputFormType.ADVANCED_SEARCH || inputFormType == InputFormType.REPORTER_SEARCH) {
            // Position 0 holds the extra option with id -1, so the database options then start at
            // position 1; e.g. with a null value in an advanced search, auto-selection makes the
            // value -1.
            SelectData sdVsetky = new SelectData(-1L, "Všetky", 0);
            selectList.add(sdVsetky);
            count = 1;
        }

        for (ParameterValueModel parameterValue : parameterValues) {
            SelectData sd = new SelectData(parameterValue.getIdVal(), parameterValue.getName(), count);

            // Marks the option whose id equals the current value.
            if (this.value != null && this.value.equals(sd.getValue())) {
                sd.setSelected(true);
            }
            selectList.add(sd);
            count++;
        }
        realm.close();

        // Runs after the list is complete, so isSomethingSelected sees every match.
        selectInitialItem(selectList);
    }

    private boolean isSomethingSelected(ArrayList<SelectData> selectList) {
        if (selectList != null) {
            for (SelectData item : selectList) {
                if (item.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void selectInitialItem(ArrayList<SelectData> selectList) {
        // Selects the first option and makes it the value only if auto-selection is still allowed,
        // nothing is selected and there is at least one option; it then clears both flags so this
        // happens once.
        if (initFill && selectDefaultFirstItem && !isSomethingSelected(selectList) && !selectList.isEmpty()) {
            SelectData select = selectList.get(0);
            select.setSelected(true);
            setValue(select.getValue());
            initFill = false;
            selectDefaultFirstItem = false;
        }
    }

    public Long getIdParam() {
        return idParam;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<SelectData> getSelectList() {
        return selectList;
    }

    /**
     * Returns the name of the row whose idVal equals the value, found without filtering by
     * idParam. A null value or no match gives the fixed label "Vsetky", so the -1 option shows
     * that label unless some row has idVal -1.
     */
    public String getText() {
        if (value != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
                ParameterValueModel parameterValue = realm
                        .where(ParameterValueModel.class)
                        .equalTo("idVal", value)
                        .findFirst();

                if (parameterValue != null) {
                    return parameterValue.getName();
                }
            } finally {
                realm.close();
            }
        }
        return "Vsetky";
    }

    /**
     * Vrati hodnotu ako pole dlhe 1
     *
     * @return Array List
     */
    public ArrayList<Long> getValueAsArray() {
        // The single element is the value itself and may be null.
        ArrayList<Long> arr = new ArrayList<>();
        arr.add(value);
        return arr;
    }

    /**
     * Returns false when a value is set but no option carries it. The flag is then reset so
     * selectInitialItem can pick the first option, which happens only while initFill is still
     * true.
     */
    public boolean validateSelectList() {
        boolean isValid = true;
        if (!isSomethingSelected(selectList) && value != null) {
            selectDefaultFirstItem = true;
            isValid = false;
        }

        selectInitialItem(selectList);
        return isValid;
    }

    @Override
    public Long getValue() {
        return value;
    }

    @Override
    public void setValue(Long value) {
        this.value = value;
    }

    public static class SelectData implements Serializable {

        private String name;
        private boolean isSelected = false;
        private int position;
        private Long value;

        SelectData(Long value, String name, int position) {
            this.value = value;
            this.name = name;
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public Long getValue() {
            return value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setValue(Long value) {
            this.value = value;
        }
    }
}
