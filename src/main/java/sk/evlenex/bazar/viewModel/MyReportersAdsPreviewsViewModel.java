/*
 * Shows the ads that match one saved reporter (a stored search) and lets the user delete that
 * reporter. Ads are loaded only through loadAdsFromReporterSharedData, which looks the reporter up
 * by id in the MyReportersData singleton. It copies the reporter's filter and category into this
 * list's search, calls loadData, and copies the reporter's name, email and filter into the
 * ReporterDraft and ReporterAdsSearchData singletons. Deletion sends a DeleteReporterRequest and
 * reports success to the view through onAgentRemoved.
 */
package sk.evlenex.bazar.viewModel;

import java.util.List;

import sk.evlenex.bazar.data.ReporterAdsSearchData;
import sk.evlenex.bazar.data.itemsList.MyReportersData;
import sk.evlenex.bazar.viewModel.view.ReportersListView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.ReporterDraft;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.DeleteReporterRequest;
import sk.evlenex.isbase.rest.request.ReportersRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class MyReportersAdsPreviewsViewModel extends AdBaseListViewModel<ReportersListView, AdPreview> {

    /**
     * Uses an anonymous request carrying the stored reporters hash when no user is signed in, and
     * a plain request otherwise. With no user and no hash it throws IllegalStateException
     * synchronously, before any network call starts.
     */
    private void removeReporter(long reporterId, SimpleRequestListener<DeleteReporterRequest.Result> resultListener) {
        DeleteReporterRequest.Request request;
        if (SignedUser.get() == null) {
            String reportersHash = IsBasePrefs.getReportersHash();
            if (reportersHash == null) {
                throw new IllegalStateException("Missing hash");
            }
            request = new DeleteReporterRequest.AnonRequest(reportersHash);
        } else {
            request = new DeleteReporterRequest.Request();
        }
        new RetrofitManager<>(new DeleteReporterRequest(request, reporterId))
            .execute(resultListener);
    }

    /**
     * Writes into shared singletons, so each call overwrites the draft name, email and search
     * filter left by the previous reporter.
     */
    private void saveReporterDataToDraftInCaseOfEdit(ReportersRequest.Result.Reporter reporter) {
        ReporterDraft reporterDraft = ReporterDraft.getInstance();
        reporterDraft.setName(reporter.getName());
        reporterDraft.setEmail(reporter.getEmail());

        ReporterAdsSearchData.getInstance().getSearchModel().setFilter(reporter.getSearch().getFilter());
    }

    /**
     * Requires the reporter to be in MyReportersData; if it is missing, this logs and returns
     * without touching the search or loading anything.
     */
    private void searchReporterAds(long reporterId) {
        MyReportersData reporterData = MyReportersData.getInstance();
        ReportersRequest.Result.Reporter reporter = reporterData.getItem(reporterId);
        if (reporter == null) {
            Logger.e(getLogTag(), "reporter is null", null);
            return;
        }

        String reporterName = reporter.getName();
        if (getView() != null) {
            getView().setTitle(reporterName);

        }

        // The reporter's filter is copied first and the category is applied after it, so loadData
        // runs with both in place.
        getSearch().setFilter(reporter.getSearch().getFilter());
        // The cast throws ClassCastException if getSearch() returns something other than a Search.
        Search search = (Search) getSearch();

        Long categoryId = reporter.getSearch().getCategoryFromFilter();
        if (categoryId != null) {
            search.setCategoryToFilter(categoryId);
        } else {
            // A missing category is only logged; loading still goes ahead without it.
            Logger.e(new Logger.LoggerException(getLogTag(), "Category should be set, because it is mandatory parameter for reporter"));
        }

        loadData();

        // The draft is filled only while a view is bound.
        if (getView() != null) {
            saveReporterDataToDraftInCaseOfEdit(reporter);
        }
    }

    @Override
    public void failure(int code, Throwable throwable) {
        super.failure(code, throwable);
    }

    /**
     * When the reporter is not cached, this only asks the shared data to download its items and
     * loads no ads in this call.
     */
    public void loadAdsFromReporterSharedData(long reporterId) {
        MyReportersData reportersData = MyReportersData.getInstance();
        if (reportersData.getItem(reporterId) != null) {
            searchReporterAds(reporterId);
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "Reporter is not in singleton SharedData. Hint: It should be downloaded in ReporterActivity"));
            reportersData.loadItems();
        }
    }

    @Override
    public void refreshSuccess(List<AdPreview> values) {
        super.refreshSuccess(values);
    }

    /**
     * Only a successful deletion reaches the view; the failure callback makes no view call.
     */
    public void removeAgent(long reporterId) {
        removeReporter(reporterId, new SimpleRequestListener<DeleteReporterRequest.Result>() {

            @Override
            public void onRequestFailure(Throwable throwable, DeleteReporterRequest.Result result) {

            }

            @Override
            public void onRequestSuccess(DeleteReporterRequest.Result result) {
                if (getView() != null) {
                    getView().onAgentRemoved();
                }
            }
        });
    }

    @Override
    public void success(List<AdPreview> values) {
        super.success(values);
    }
}
