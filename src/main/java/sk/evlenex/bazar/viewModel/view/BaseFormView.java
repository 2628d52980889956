/*
 * Form-view contract extended by the four form views in this package. It covers starting category
 * selection for a form type and search tag, opening a select-search screen for a SelectInputData,
 * showing a bottom-sheet list, and exposing the search tag.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public interface BaseFormView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void startCategorySelection(BaseFormViewModel.InputFormType inputFormType, String searchTag);

    void createAndStartSelectSearchFragment(SelectInputData selectInputData);

    void showBottomSheetMenu(List<BottomSheetListData> items);

    /**
     * BaseAdListView declares the same signature, so a class implementing both needs only one
     * method.
     */
    String getSearchTag();
}
