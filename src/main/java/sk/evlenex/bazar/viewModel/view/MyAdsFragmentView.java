/*
 * Narrows the list contract to AdPreview items and adds per-ad actions typed to ITEM,
 * selection-mode toggles, and starters for delete, edit and activation flows.
 * startEditActivityForResult has the same signature as the one in AdMenuView.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.isbase.model.AdPreview;

public interface MyAdsFragmentView<ITEM extends AdPreview> extends BaseAdListView<ITEM> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void dataSetChanged();

    void onAdDeactivated(ITEM adPreview);

    void onAdActivated(ITEM adPreview);

    void removeAd(ITEM data);

    void editAd(ITEM data);

    void toggleChooseActions();

    EmptyType getEmptyTypeOfClickedTab();

    void toggleSelectionMode();

    void switchOffSelectMode();

    /**
     * The second int is named messageType here, whereas the same-named starter in
     * AdDetailFragmentView calls it requestCode.
     */
    void startDeletePassFragmentForResult(ITEM adPreview, int messageType);

    void redirectToActivationUrl(long adId, String url);

    void startDeleteReasonFragmentForResult(ITEM adPreview);

    void startEditActivityForResult(long adId, String adPassword);
}
