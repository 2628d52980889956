/*
 * Form item for picking a price option: the options are read once, at construction, from the Realm
 * ParameterValueModel rows of one parameter id, and the chosen option id is the value. getText
 * turns the chosen id back into its name through a second Realm query and falls back to the hint.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.bazar.database.models.ParameterValueModel;

public class PriceOptionInputData extends InputData<Long> {

    private String hint;
    private Long idParam;
    private ArrayList<PriceOptionData> selectList;
    private Long value;

    public PriceOptionInputData(String key, Long value, String hint, Long idParam, boolean isRequired, int layoutType) {
        super(layoutType, key, isRequired);
        this.idParam = idParam;
        this.value = value;
        this.hint = hint;
        this.selectList = new ArrayList<>();
        fillSelectList();
    }

    /**
     * Loads the parameter's values sorted by idOrder and numbers them from 1, so the first option
     * has position 1; the Realm instance is closed in finally even if the query throws.
     */
    private void fillSelectList() {
        int i = 1;
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ParameterValueModel> priceParameterValues = realm
                    .where(ParameterValueModel.class)
                    .equalTo("idParam", idParam)
                    .sort("idOrder")
                    .findAll();

            for (ParameterValueModel parameterValue : priceParameterValues) {
                selectList.add(new PriceOptionData(parameterValue.getIdVal(), parameterValue.getName(), i));
                i++;
            }
        } finally {
            realm.close();
        }
    }

    public String getHint() {
        return hint;
    }

    public Long getIdParam() {
        return idParam;
    }

    public ArrayList<PriceOptionData> getSelectList() {
        return selectList;
    }

    public String getText() {
        // Zero is treated like no selection, so a value of 0 shows the hint.
        if ((value == null) || (value.equals("")) || ((value == 0)) ) {
            return hint;
        }

        // Matches both idParam and idVal, so an id that belongs to another parameter also falls
        // back to the hint.
        Realm realm = Realm.getDefaultInstance();
        try {
            ParameterValueModel parameterValue = realm
                    .where(ParameterValueModel.class)
                    .equalTo("idParam", idParam)
                    .equalTo("idVal", value)
                    .findFirst();
            if (parameterValue == null) {
                return hint;
            }
            // The name is read before the finally block closes Realm, since managed objects can't
            // be read after close.
            return parameterValue.getName();
        } finally {
            realm.close();
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public Long getValue() {
        return value;
    }

    @Override
    public void setValue(Long value) {
        this.value = value;
    }

    /**
     * Read-only option entry: value is the option id, name is its label and position is its
     * 1-based place in the sorted list.
     */
    public static class PriceOptionData implements Serializable {

        private String name;
        private int position;
        private Long value;

        public PriceOptionData(Long value, String name, int position) {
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

    }
}
