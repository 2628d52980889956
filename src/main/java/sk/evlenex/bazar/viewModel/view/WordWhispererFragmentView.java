/*
 * Receives word search results as strings and swaps in whole data sets of loadable items. It also
 * confirms watch or unwatch toggles for a saved search, by search id and list position.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.model.LoadableItem;

public interface WordWhispererFragmentView extends BaseView {
    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void onWordSearched(ArrayList<String> searchItems);

    void swapDataSet(List<LoadableItem> items);

    void setWatchedIconSuccess(long idSearch, int positionHistorySearchItem);

    void setUnwatchedIconSuccess(long idSearch, int positionHistorySearchItem);
}
