/*
 * List view over LoadableItem entries for one message thread. It hands its adapter to the view
 * model and accepts header updates. It is also told when user data is unauthorized, when an ad
 * should be opened by id, and when the thread has been marked as read.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.data.itemsList.ThreadDetailData;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailRecyclerViewAdapter;
import sk.evlenex.isbase.model.LoadableItem;

public interface ThreadDetailFragmentView extends BaseAdListView<LoadableItem> {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    ThreadDetailRecyclerViewAdapter getAdapter();

    void updateConversationHeader(ThreadDetailData.ThreadHeader threadHeader);

    void onNotAuthorizedUserData();

    void openAdsDetailOfAd(Long adsId);

    void threadMarkedAsRead();

}
