package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import sk.evlenex.bazar.data.ParameterValueData;

/**
 * Interaction listener for clicks on location items
 */
public interface OnLocationClickedInteractionListener {

    /**
     * Called when item in list is clicked
     * @param item clicked location value
     */
    void onLocationClicked(ParameterValueData item);
}
