/*
 * Drives the user's own ad list: it activates, deactivates and deletes ads, either one at a time
 * or in bulk over a selection, and keeps the list items and the active/inactive status counts in
 * step with each server result. The selection is a map from ad id to ad that toggleAdSelection
 * fills and that is recreated on each onBindView. Bulk actions copy the selected ads into a linked
 * list and send one request at a time from its tail. The shared listener then takes the finished
 * ad off the tail and starts the next one, so the requests run strictly in sequence. Only the
 * latest request of each kind is kept in a field, and that is what cancelRequest can stop on
 * refresh or destroy.
 */
package sk.evlenex.bazar.viewModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.MyAdsData;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.util.AppPreferences;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.view.MyAdsFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.StatusCount;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.ActivateAdRequest;
import sk.evlenex.isbase.rest.request.DeactivateAdRequest;
import sk.evlenex.isbase.rest.request.DeleteMyAdRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class MyAdsFragmentViewModel extends AdBaseListViewModel<MyAdsFragmentView<AdPreview>, AdPreview> {

    /**
     * Selected ads keyed by their id. The map is null until onBindView runs, so every method that
     * touches it, apart from getSelectedAdCount, needs a view to have been bound first.
     */
    private HashMap<Long, AdPreview> selectedAdsHashMap;

    /**
     * Each field holds only the most recent request of its kind. A new call replaces it, so
     * cancelRequest reaches only that latest request.
     */
    private RetrofitManager<ActivateAdRequest.Result>   activateRequest;
    private RetrofitManager<DeactivateAdRequest.Result> deactivateRequest;
    private RetrofitManager<DeleteMyAdRequest.Result>   removeRequest;

    /**
     * Works through the list from its last element: the first request goes out for the tail ad,
     * and each response removes that ad with pollLast before the new tail is sent. For a list [A,
     * B, C], C is activated first, then B, then A. The list must not be empty, because getLast
     * throws on an empty list; activateSelectedAds checks the selection before calling this.
     */
    private void activateAds(final LinkedList<AdPreview> adsToActivate) {
        SimpleRequestListener<ActivateAdRequest.Result> activateAdRequestRequestListener =
                new SimpleRequestListener<ActivateAdRequest.Result>() {
                    // Runs once the list is drained. It shows the bulk result message, leaves
                    // select mode and clears the selection flags and map entries of any ads still
                    // selected.
                    private void notifyAboutExecutionFinish() {
                        if (getView() != null) {
                            getView().makeNotification(
                                    App.getAppContext().getString(R.string.my_ads_bulk_activate_action_result_message),
                                    NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
                            getView().switchOffSelectMode();
                        }

                        removeSelectedAdsFromMap();
                    }

                    @Override
                    public void onRequestFailure(Throwable t, ActivateAdRequest.Result result) {
                        // An I/O failure is reported and ends the chain here. The ad stays at the
                        // tail of the list and stays selected, and the finish message is not
                        // shown.
                        if (t instanceof IOException) {
                            super.onRequestFailure(t, result);
                            return;
                        }
                        // Any other failure drops the failed ad from the list and from the
                        // selection, so the chain can go on with the next ad.
                        AdPreview unActivatedAdPreview = adsToActivate.pollLast();
                        deselectItem(unActivatedAdPreview);

                        if (getView() != null) {
                            getView().dataSetChanged();
                        }
                        // When there is a server result, the error is rewrapped with the ad title
                        // put before the server's error text, so the user sees which ad in the
                        // batch failed.
                        if (result != null) {
                            super.onRequestFailure(new IsBaseException(
                                    "Inzerat: " + unActivatedAdPreview.getTitle() + "\n" + result.getData()
                                            .getErrorText(), 110), result);
                        } else {
                            super.onRequestFailure(t, null);
                        }
                        if (adsToActivate.size() > 0) {
                            AdPreview adPreviewToActivate = adsToActivate.getLast();
                            // Passing this same listener again keeps its closure over the
                            // shrinking list, and that is how the chain advances.
                            activateAd(adPreviewToActivate, this);

                        } else {
                            notifyAboutExecutionFinish();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ActivateAdRequest.Result result) {
                        // pollLast returns the ad that was just sent, because the list only
                        // shrinks inside these callbacks, one response at a time.
                        AdPreview activedAdPreview = adsToActivate.pollLast();
                        deselectItem(activedAdPreview);
                        onAdActivated(activedAdPreview);
                        if (adsToActivate.size() > 0) {
                            AdPreview adPreviewToActivate = adsToActivate.getLast();
                            activateAd(adPreviewToActivate, this);
                        } else {
                            notifyAboutExecutionFinish();
                        }
                    }
                };
        activateAd(adsToActivate.getLast(), activateAdRequestRequestListener);
    }

    /**
     * Builds a new request for the ad's id and stores it in activateRequest before executing it,
     * so cancelRequest targets this call.
     */
    private void activateAd(AdPreview adPreviewToActivate,
            SimpleRequestListener<ActivateAdRequest.Result> activateAdRequestRequestListener) {
        ActivateAdRequest.Request request = new ActivateAdRequest.Request();
        activateRequest = new RetrofitManager<>(new ActivateAdRequest(request, adPreviewToActivate.getId()));
        activateRequest.execute(activateAdRequestRequestListener);
    }

    private void deactivateAd(AdPreview adPreviewToDeactivate,
            SimpleRequestListener<DeactivateAdRequest.Result> deactivateAdRequestRequestListener) {
        DeactivateAdRequest.Request request = new DeactivateAdRequest.Request();
        deactivateRequest = new RetrofitManager<>(new DeactivateAdRequest(request, adPreviewToDeactivate.getId()));
        deactivateRequest.execute(deactivateAdRequestRequestListener);
    }

    /**
     * The same tail-first sequential chain as activateAds, but with deactivate requests and
     * onAdDeactivated on success. The list must not be empty.
     */
    private void deactivateAds(final LinkedList<AdPreview> adsToDeactivate) {
        SimpleRequestListener<DeactivateAdRequest.Result> deactivateAdRequestRequestListener =
                new SimpleRequestListener<DeactivateAdRequest.Result>() {
                    private void notifyAboutExecutionFinish() {
                        if (getView() != null) {
                            getView().makeNotification(
                                    App.getAppContext().getString(R.string.my_ads_bulk_deactivate_action_result_message),
                                    NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
                            getView().switchOffSelectMode();
                        }

                        removeSelectedAdsFromMap();
                    }

                    @Override
                    public void onRequestFailure(Throwable t, DeactivateAdRequest.Result result) {
                        // As in the activation chain, an I/O failure stops the sequence and leaves
                        // the remaining ads queued and selected.
                        if (t instanceof IOException) {
                            super.onRequestFailure(t, result);
                            return;
                        }
                        AdPreview unDeactivatedAdPreview = adsToDeactivate.pollLast();
                        deselectItem(unDeactivatedAdPreview);

                        if (getView() != null) {
                            getView().dataSetChanged();
                        }
                        if (result != null) {
                            super.onRequestFailure(new IsBaseException(
                                            "Inzerat: " + unDeactivatedAdPreview.getTitle() + "\n"
                                                    + result.getData().getErrorText(),
                                            110), result);
                        } else {
                            super.onRequestFailure(t, null);
                        }
                        if (adsToDeactivate.size() > 0) {
                            AdPreview adPreviewToDeactivate = adsToDeactivate.getLast();
                            deactivateAd(adPreviewToDeactivate, this);
                        } else {
                            notifyAboutExecutionFinish();
                        }
                    }

                    @Override
                    public void onRequestSuccess(DeactivateAdRequest.Result result) {
                        AdPreview deactivedAdPreview = adsToDeactivate.pollLast();
                        deselectItem(deactivedAdPreview);
                        onAdDeactivated(deactivedAdPreview);
                        if (adsToDeactivate.size() > 0) {
                            AdPreview adPreviewToDeactivate = adsToDeactivate.getLast();
                            deactivateAd(adPreviewToDeactivate, this);
                        } else {
                            notifyAboutExecutionFinish();
                        }
                    }
                };
        deactivateAd(adsToDeactivate.getLast(), deactivateAdRequestRequestListener);
    }

    /**
     * Clears both the ad's selection flag and its map entry so the two stay in agreement, then
     * asks the view to redraw.
     */
    private void deselectItem(final AdPreview adPreviewToDeactivate) {
        adPreviewToDeactivate.setIsSelected(false);
        selectedAdsHashMap.remove(adPreviewToDeactivate.getId());
        if (getView() != null) {
            getView().dataSetChanged();
        }
    }

    /**
     * Changes the status counts only when the ad was inactive, so activating an ad already marked
     * active leaves the counts alone. The active flag is then set on the item that getItem returns
     * from the list. If no item is found, that is logged with a NullPointerException attached, and
     * the view still receives the list.
     */
    private void onAdActivated(AdPreview adToActivate) {
        Logger.d(getLogTag(), "Deactivate ad: " + adToActivate.getId() + " was successful");

        if (!adToActivate.isActive()) {
            ((MyAdsData) getAdsData()).getStatusCount().increaseActiveDecreaseInactiveCount();
        }

        final AdPreview adFromList = getAdsData().getItem(adToActivate);
        if (adFromList != null) {
            adFromList.setIsActive(true);
        } else {
            String dataErrorMsg = "id: " + adToActivate.getId() + ", Title: " + adToActivate.getTitle();
            Logger.e(getLogTag(),
                    "Activated item is not in the arraylist. " + "data" + ": " + dataErrorMsg,
                    new NullPointerException());
        }
        // The whole item list is pushed to the view. If the view is gone, the change stays only in
        // the data.
        if (getView() != null) {
            getView().onDataSetLoaded(getAdsData().getItemList());
        } else {
            Logger.i(getLogTag(),
                    "Result data are downloaded, but fragment is not noticed about it because is already gone");
        }
    }

    /**
     * Works like onAdActivated in reverse: the counts change only when the ad was still active,
     * and a missing list item is skipped without logging.
     */
    private void onAdDeactivated(AdPreview adToDeactivate) {
        Logger.d(getLogTag(), "Deactivate ad: " + adToDeactivate.getId() + " was successful");

        if (adToDeactivate.isActive()) {
            ((MyAdsData) getAdsData()).getStatusCount().increaseInactiveDecreaseInactiveCount();
        }

        final AdPreview adFromList = getAdsData().getItem(adToDeactivate);
        if (adFromList != null) {
            adFromList.setIsActive(false);
        }

        if (getView() != null) {
            getView().onDataSetLoaded(getAdsData().getItemList());
        } else {
            Logger.i(getLogTag(),
                    "Result data are downloaded, but fragment is not noticed about it because is already gone");
        }

    }

    /**
     * Called after a successful delete. It decreases the matching count, removes the ad from the
     * data, pushes the list to the view and lets the view handle its empty-data state.
     */
    private void onAdRemoved(AdPreview adToRemove) {
        Logger.d(getLogTag(), "Unwatched ad: " + adToRemove.getId() + " was successful");

        // The active flag is read from the list item (or from the ad itself when it is not in the
        // list) before the item is removed, to pick which count to decrease.
        final AdPreview adFromList = getAdsData().getItem(adToRemove);

        if (adFromList != null ? adFromList.isActive() : adToRemove.isActive()) {
            decreaseActiveCount();
        } else {
            decreaseInactiveCount();
        }

        getAdsData().removeItem(adToRemove);

        if (getView() != null) {
            getView().onDataSetLoaded(getAdsData().getItemList());
        } else {
            Logger.i(getLogTag(),
                    "Result data are downloaded, but fragment is not noticed about it because is already gone");
        }

        if (getView() != null) {
            getView().handleNoDataEmptyViewAfterRequestResult();
        }
    }

    /**
     * A logged-in user deletes by reason alone; otherwise the request also carries the delete
     * password. The request replaces removeRequest so that it can be cancelled.
     */
    private void removeAd(AdPreview adToRemove, int reasonID, String deletePassword,
            SimpleRequestListener<DeleteMyAdRequest.Result> deleteMyAdRequestResultSimpleRequestListener) {
        DeleteMyAdRequest.Request request = SignedUser.isLoggedIn() ? new DeleteMyAdRequest.Request(reasonID)
                : new DeleteMyAdRequest.Request(deletePassword, reasonID);
        removeRequest = new RetrofitManager<>(new DeleteMyAdRequest(request, adToRemove.getId()));
        removeRequest.execute(deleteMyAdRequestResultSimpleRequestListener);
    }

    /**
     * A tail-first sequential delete chain like activateAds, using the same reason for every ad
     * and no password. It is only reached from preRemoveAd when the user is logged in. When the
     * list runs out, only the selection map is cleared, and the finish step shows just the result
     * message.
     */
    private void removeAds(final LinkedList<AdPreview> adsToRemove, final int reasonId) {
        SimpleRequestListener<DeleteMyAdRequest.Result> deleteMyAdRequestResultSimpleRequestListener =
                new SimpleRequestListener<DeleteMyAdRequest.Result>() {
                    private void notifyAboutExecutionFinish() {
                        if (getView() != null) {
                            getView().makeNotification(
                                    App.getAppContext().getString(R.string.my_ads_bulk_remove_action_result_message),
                                    NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onRequestFailure(Throwable t, DeleteMyAdRequest.Result result) {
                        // An I/O failure stops the delete chain and leaves the remaining ads
                        // queued and the selection map intact.
                        if (t instanceof IOException) {
                            super.onRequestFailure(t, result);
                            return;
                        }
                        // A failed ad is dropped from the queue but stays in the data list; only a
                        // success goes through onAdRemoved.
                        AdPreview unDeactivatedAdPreview = adsToRemove.pollLast();

                        if (result != null) {
                            super.onRequestFailure(new IsBaseException(
                                            "Inzerat: " + unDeactivatedAdPreview.getTitle() + "\n" + result.getData()
                                                    .getErrorText(),
                                    110), result);
                        } else {
                            super.onRequestFailure(t, null);
                        }

                        if (!adsToRemove.isEmpty()) {
                            AdPreview adPreviewToDeactivate = adsToRemove.getLast();
                            removeAd(adPreviewToDeactivate, reasonId, null, this);
                        } else {
                            selectedAdsHashMap.clear();
                            notifyAboutExecutionFinish();
                        }

                        // The view is redrawn after every response, not only at the end of the
                        // batch.
                        if (getView() != null) {
                            getView().dataSetChanged();
                        }

                    }


                        @Override
                        public void onRequestSuccess(DeleteMyAdRequest.Result result) {
                            AdPreview deletedAdPreview = adsToRemove.pollLast();
                            onAdRemoved(deletedAdPreview);
                            if (!adsToRemove.isEmpty()) {
                                AdPreview adPreviewToDeactivate = adsToRemove.getLast();
                                removeAd(adPreviewToDeactivate, reasonId, null, this);
                            } else {
                                selectedAdsHashMap.clear();
                                notifyAboutExecutionFinish();
                            }

                            if (getView() != null) {
                                getView().dataSetChanged();
                            }
                            // Each successful delete in the batch sets the feedback-trigger
                            // preference again.
                            AppPreferences.Companion.setFeedbackTriggerActionPerformed(true);

                        }
                    };
            removeAd(adsToRemove.getLast(), reasonId, null, deleteMyAdRequestResultSimpleRequestListener);
        }

        /**
         * Activates a single ad outside bulk mode. snackbarFeedback decides whether the view also
         * gets its per-ad confirmation after the list update.
         */
        public void activateAd(final AdPreview activeAdObject, final boolean snackbarFeedback) {
            activateAd(activeAdObject, new SimpleRequestListener<ActivateAdRequest.Result>() {

                @Override
                public void onRequestSuccess(ActivateAdRequest.Result result) {
                    onAdActivated(activeAdObject);
                    if (getView() != null) {
                        getView().dataSetChanged();
                        if (snackbarFeedback) {
                            getView().onAdActivated(activeAdObject);
                        }
                    }
                }

                @Override
                public void onRequestFailure(Throwable t, ActivateAdRequest.Result result) {
                    super.onRequestFailure(t, result);

                    // Result code 701 with an activation URL sends the user to that URL for this
                    // ad, and a 701 without a URL does nothing more. Default failure handling runs
                    // for any other code, for a null result, or when there is no view.
                    if (result != null && result.getCode() == 701 && getView() != null) {
                        if (result.getData() != null && result.getData().getActivationUrl() != null) {
                            String activationUrl = result.getData().getActivationUrl();
                            getView().redirectToActivationUrl(activeAdObject.getId(), activationUrl);
                        }
                    } else {
                        executeDefaultResponseToFailure(result, t);
                    }

                    if (getView() != null) {
                        getView().dataSetChanged();
                    }

                }
            });
        }

        /**
         * Copies the selection into its own list, so the chain does not depend on the map while
         * deselectItem removes entries from it. Nothing happens when nothing is selected.
         */
        public void activateSelectedAds() {
            if (!selectedAdsHashMap.isEmpty()) {
                LinkedList<AdPreview> pendingAdsActivations = new LinkedList<>(selectedAdsHashMap.values());
                activateAds(pendingAdsActivations);
            }
        }

        /**
         * Stops only the requests that are still executing. Each field stays null until its first
         * request of that kind.
         */
        public void cancelRequest() {
            if (deactivateRequest != null && deactivateRequest.isExecuting()) {
                deactivateRequest.cancelRequest();
            }
            if (activateRequest != null && activateRequest.isExecuting()) {
                activateRequest.cancelRequest();
            }
            if (removeRequest != null && removeRequest.isExecuting()) {
                removeRequest.cancelRequest();
            }
        }

        /**
         * Deactivates a single ad. A failure gets only the default handling, without a view
         * redraw.
         */
        public void deactivateAd(final AdPreview unActiveAdObject, final boolean snackbarFeedback) {
            deactivateAd(unActiveAdObject, new SimpleRequestListener<DeactivateAdRequest.Result>() {

                @Override
                public void onRequestSuccess(DeactivateAdRequest.Result result) {
                    {
                        onAdDeactivated(unActiveAdObject);
                        if (getView() != null) {
                            getView().dataSetChanged();
                            if (snackbarFeedback) {
                                getView().onAdDeactivated(unActiveAdObject);
                            }
                        }
                    }
                }

                @Override
                public void onRequestFailure(Throwable t, DeactivateAdRequest.Result result) {
                    super.onRequestFailure(t, result);
                    executeDefaultResponseToFailure(result, t);
                }
            });
        }

        /**
         * Same guard and copy as activateSelectedAds, feeding the deactivation chain.
         */
        public void deactivateSelectedAds() {
            if (!selectedAdsHashMap.isEmpty()) {
                LinkedList<AdPreview> pendingAdsActivations = new LinkedList<>(selectedAdsHashMap.values());
                deactivateAds(pendingAdsActivations);
            }
        }

        /**
         * Like the other MyAdsData casts here, this needs loaded data; only getStatusCount checks
         * for null.
         */
        public void decreaseActiveCount() {
            ((MyAdsData) getAdsData()).getStatusCount().decreaseActive();
        }

        public void decreaseInactiveCount() {
            ((MyAdsData) getAdsData()).getStatusCount().decreaseInactive();
        }

        public void editAd(AdPreview adObjectToEdit) {
            if (getView() != null) {
                getView().editAd(adObjectToEdit);
            }
        }

        public String getEmail() {
            return ((MyAdsData) getAdsData()).getEmail();
        }

        public String getPhone() {
            return ((MyAdsData) getAdsData()).getPhone();
        }

        /**
         * Returns 0 until onBindView creates the map.
         */
        public int getSelectedAdCount() {
            if (selectedAdsHashMap != null) {
                return selectedAdsHashMap.size();
            }
            return 0;
        }

        /**
         * Before any data is loaded, a new empty StatusCount is returned, so changes made to it
         * are not kept anywhere.
         */
        public StatusCount getStatusCount() {
            if (getAdsData() == null) {
                return new StatusCount();
            }
            return ((MyAdsData) getAdsData()).getStatusCount();
        }

        /**
         * The requests that are still running are cancelled after the base teardown.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            cancelRequest();
        }

        /**
         * Outstanding actions are cancelled before the base refresh reloads the list.
         */
        @Override
        public void onRefreshData() {
            cancelRequest();

            super.onRefreshData();
        }

        /**
         * Hands the ad to the view, which continues the deletion flow. Nothing happens when no
         * view is bound.
         */
        public void preRemoveAd(AdPreview objectToRemove) {
            if (getView() != null) {
                getView().removeAd(objectToRemove);
            }
        }

        /**
         * A logged-in user deletes directly: the whole selection if any ad is selected, otherwise
         * just this ad. A guest is first sent to the delete-password screen, for this single ad
         * only.
         */
        public void preRemoveAd(AdPreview objectToRemove, int reasonID) {
            if (SignedUser.isLoggedIn()) {
                if (!selectedAdsHashMap.isEmpty()) {
                    LinkedList<AdPreview> pendingRemovals = new LinkedList<>(selectedAdsHashMap.values());
                    removeAds(pendingRemovals, reasonID);
                } else {
                    removeAd(objectToRemove, reasonID, null);
                }
            } else {
                if (getView() != null) {
                    getView().startDeletePassFragmentForResult(objectToRemove, reasonID);
                }
            }
        }

        /**
         * Deletes a single ad, using deletePass only when the user is not logged in. A success is
         * also tracked as an analytics event with the category and reason names.
         */
        public void removeAd(AdPreview objectToRemove, int reasonID, String deletePass) {
            removeAd(objectToRemove, reasonID, deletePass,
                    new SimpleRequestListener<DeleteMyAdRequest.Result>() {
                        @Override
                        public void onRequestSuccess(DeleteMyAdRequest.Result result) {
                            onAdRemoved(objectToRemove);
                            if (getView() != null) {
                                getView().dataSetChanged();
                            }
                            GATracker.trackEvent("zmazanie-inzeratu",
                                    RealmUtils.getCategoryText(objectToRemove.getIdCategory()),
                                    RealmUtils.getReasonName(reasonID), null);
                        }

                        @Override
                        public void onRequestFailure(Throwable t, DeleteMyAdRequest.Result result) {
                            super.onRequestFailure(t, result);
                            executeDefaultResponseToFailure(result, t);

                            if (getView() != null) {
                                getView().dataSetChanged();
                            }
                        }
                    });
        }

        /**
         * Takes the first entry the HashMap iterator returns, which has no fixed order, toggles
         * selection mode and the action choices in the view, and starts the delete flow with that
         * ad. When the user is logged in, the later two-argument preRemoveAd deletes the whole
         * selection anyway.
         */
        public void removeSelectedAds() {
            if (!selectedAdsHashMap.isEmpty()) {
                Map.Entry<Long, AdPreview> lastPair = selectedAdsHashMap.entrySet().iterator().next();
                AdPreview lastValue = lastPair.getValue();

                if (getView() != null) {
                    getView().toggleSelectionMode();
                    getView().toggleChooseActions();
                }

                preRemoveAd(lastValue);
            }
        }

        /**
         * Resets every selected ad's flag before clearing the map, so no item is left looking
         * selected.
         */
        public void removeSelectedAdsFromMap() {
            for (Map.Entry<Long, AdPreview> entry : selectedAdsHashMap.entrySet()) {
                entry.getValue().setIsSelected(false);
            }
            selectedAdsHashMap.clear();
        }

        public void setEmail(String email) {
            ((MyAdsData) getAdsData()).setEmail(email);
        }

        public void setPhone(String phone) {
            ((MyAdsData) getAdsData()).setPhone(phone);
        }

        /**
         * Mirrors the ad's current isSelected flag, which the caller sets beforehand. Selecting
         * the same id again replaces its entry.
         */
        public void toggleAdSelection(AdPreview objectWeToggled) {
            if (objectWeToggled.isSelected()) {
                selectedAdsHashMap.put(objectWeToggled.getId(), objectWeToggled);
            } else {
                selectedAdsHashMap.remove(objectWeToggled.getId());
            }

        }

        /**
         * Updates every list item with the given id. With no match the list is unchanged, and the
         * view is not notified here either way.
         */
        public void updateAdUploadServiceStatus(long userSelectedAdId, int credits_to_reserve, int credits_renewed,
                int credits_used) {
            for (AdPreview adPreview : getAdsData().getItemList()) {
                if (adPreview.getId() == userSelectedAdId) {
                    adPreview.setCountStatus(credits_to_reserve, credits_renewed, credits_used);
                }
            }
        }

        @Override
        public void onBindView(MyAdsFragmentView<AdPreview> view) {
            super.onBindView(view);

            // A new empty map on every bind, so selections do not carry over to a newly bound
            // view.
            selectedAdsHashMap = new HashMap<>();
        }
    }
