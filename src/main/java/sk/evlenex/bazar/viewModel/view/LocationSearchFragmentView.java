/*
 * Declares two callbacks with the same ArrayList<ParameterValueData> argument, one for a load and
 * one for a search, so the view can tell the two sources apart only by which one is called.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.bazar.data.ParameterValueData;

public interface LocationSearchFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onLocationLoaded(ArrayList<ParameterValueData> data);

    void onLocationSearched(ArrayList<ParameterValueData> data);
}
