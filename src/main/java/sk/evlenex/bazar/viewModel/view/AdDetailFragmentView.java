/*
 * Narrows the ad-list view contract to AdPreview items and adds members for a single ad. These are
 * getters for its id and its AdDetail, a callback that takes a loaded AdDetail, and outcome
 * callbacks for deleting, for the watched state and for the observer request.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;

public interface AdDetailFragmentView extends BaseAdListView<AdPreview> {
    long getAdId();

    AdDetail getAdDetail();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void setWatchedIconSuccess();

    void setUnwatchedIconSuccess();

    @Override
    void onLoadDataSuccess();

    @Override
    void onLoadDataFailed();

    void onAdDataLoaded(AdDetail adDetail);

    /**
     * Unlike startDeleteReasonFragmentForResult, this starter also takes an int request code
     * alongside the AdPreview.
     */
    void startDeletePassFragmentForResult(AdPreview adPreview, int requestCode);

    void onDeleteSuccess(AdPreview adPreview);

    /**
     * The failure callback gets the Throwable, while onDeleteSuccess gets the AdPreview instead.
     */
    void onDeleteFailed(Throwable throwable);

    void onSetObserverRequestFail();

    void startDeleteReasonFragmentForResult(AdPreview adPreview);
}
