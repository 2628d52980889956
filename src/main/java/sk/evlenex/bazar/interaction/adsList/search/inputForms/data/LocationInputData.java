/*
 * Form item whose value is a location id; it is shown by name from the local Realm
 * ParameterValueModel table and carries an optional hint and a search radius. Under active
 * validation it is valid only once an id is set.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import io.realm.Realm;

import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.HintHelper;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.util.Logger;

public class LocationInputData extends InputData<Long> implements HintHelper {

    private String hint;
    private Long radius;

    public LocationInputData(String key, Long idLocation, String hint, Long radius, boolean isRequired, int layoutType) {
        super(layoutType, key, isRequired);
        this.value = idLocation;
        this.hint = hint;
        this.radius = radius;
    }

    @Override
    public boolean checkValidity() {
        return getValue() != null;
    }

    @Override
    public String getHint() {
        return hint;
    }

    public Long getRadius() {
        return radius;
    }

    /**
     * Looks up the ParameterValueModel whose idVal equals the id and returns its name. A null id
     * returns an empty string. An id with no matching row is logged along with the lookup tables
     * version from AppPrefs, and it also yields an empty string.
     */
    public String getText() {
        if (value == null) {
            return "";
        }

        Realm realm = Realm.getDefaultInstance();
        ParameterValueModel parameterValue = realm
                .where(ParameterValueModel.class)
                .equalTo("idVal", value)
                .findFirst();
        // The name is read before realm.close(), since a managed Realm object can't be read once
        // its instance is closed.
        String name = parameterValue != null ? parameterValue.getName() : null;
        realm.close();

        if (parameterValue == null) {
            Logger.e(
                    new Logger.LoggerException(
                            getLogTag(),
                            "Failed to get location by ID. Location ID: " +
                                    String.valueOf(value) +
                                    " lookup tables version: " +
                                    AppPrefs.getInstance().getAvailableLookupTablesVersion()
                    )
            );

            return "";
        }

        return name;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
    }

    @Override
    public Long getValue() {
        return value;
    }

    @Override
    public void setValue(Long idLocation) {
        this.value = idLocation;
    }
}
