/*
 * Exposes the RecyclerView itself and adds a category click callback with an id and a tag, plus a
 * parameterless load-failure callback.
 */
package sk.evlenex.bazar.viewModel.view;

import androidx.recyclerview.widget.RecyclerView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface MainCategoryListView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    RecyclerView getListView();

    void onCategoryClick(long categoryId, String tag);

    void onLoadDataFailed();
}
