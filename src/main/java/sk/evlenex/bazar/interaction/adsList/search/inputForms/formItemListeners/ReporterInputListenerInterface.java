/*
 * Callback for a click on a reporter frequency item, passing its SelectReporterFrequencyInputData
 * and the View that was clicked.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import android.view.View;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectReporterFrequencyInputData;

public interface ReporterInputListenerInterface {
    void onKeywordInputClick(SelectReporterFrequencyInputData item, View view);
}
