/*
 * Extends the form view contract with a boolean flag exposed through a getter and setter, and with
 * a reporter id. It also adds callbacks for ready list data and for whether a confirm action
 * succeeded, plus an isEditFragment query.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;

public interface AddReporterFragmentView extends BaseFormView {
    /**
     * The getter and setter form one flag pair; where the value is kept is left to the
     * implementer.
     */
    boolean isReadyToCreateLayoutFlag();

    void setReadyToCreateLayoutFlag(boolean readyToCreateLayoutFlag);

    long getReporterId();

    void listDataReady(ArrayList<InputData<?>> data);

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void afterConfirmAction(boolean actionSucceeded);

    boolean isEditFragment();

    /**
     * Re-declared from BaseFormView with the same signature, so it does not change the contract.
     */
    @Override
    void showBottomSheetMenu(List<BottomSheetListData> items);
}
