/*
 * Declares what a report screen's view model calls on its view: binding setup and teardown,
 * showing the chosen report reason, and switching to a confirmation layout.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.database.models.AdvertisementReportReasonModel;

public interface ReportFragmentView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void setChosenOption(AdvertisementReportReasonModel value);

    void translateToConfirmationLayout();

}
