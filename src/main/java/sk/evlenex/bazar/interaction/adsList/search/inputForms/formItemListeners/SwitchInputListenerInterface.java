/*
 * Callbacks for a switch item: clicks on the switch and on its condition label receive
 * SwitchInputData, while the GDPR text click receives nothing.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;

public interface SwitchInputListenerInterface {
    void onSwitchItemClick(SwitchInputData data);

    void onConditionLabelClick(SwitchInputData data);

    void onGdprTextViewClicked();
}
