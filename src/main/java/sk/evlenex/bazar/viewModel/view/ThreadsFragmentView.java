/*
 * Thread-list contract over ThreadPreview subtypes whose callbacks report the results of bulk
 * actions, passing the affected items and, where the list may need to keep paging, pagination
 * state.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.isbase.model.ThreadPreview;

public interface ThreadsFragmentView<ITEM extends ThreadPreview> extends BaseAdListView<ITEM> {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    /**
     * Removal and restore pass the next pagination id and a last-page flag. Block and unblock
     * instead pass one selected item and the last-page flag, and trash removal passes only the
     * items.
     */
    void onThreadsRemoved(ArrayList<ThreadPreview> selectedItems, long newNextPaginationId,
                          boolean isLastPage);

    void onThreadsRemovedFromTrash(ArrayList<ThreadPreview> selectedItems);

    void onThreadRestored(ArrayList<ThreadPreview> selectedItems, long newNextPaginationId,
                          boolean isLastPage);

    void onUserUnblocked(ArrayList<ThreadPreview> selectedItems, ThreadPreview selectedItem,
                         boolean isLastPage);

    void onUserBlocked(ArrayList<ThreadPreview> selectedItems, ThreadPreview selectedItem,
                       boolean isLastPage);

    void onThreadsRemovalFailed();

}
