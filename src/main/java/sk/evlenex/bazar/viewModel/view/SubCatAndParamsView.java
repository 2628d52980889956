/*
 * Shared base contract for category-driven lists, extended by SelectSearchFragmentView and
 * SubCategoryListView: the view exposes its category id, input form type and RecyclerView, and
 * receives item clicks with the clicked view and item id.
 */
package sk.evlenex.bazar.viewModel.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public interface SubCatAndParamsView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    long getCategoryID();

    BaseFormViewModel.InputFormType getInputFormType();

    RecyclerView getRecyclerView();

    void onItemClick(View view, long id);

}
