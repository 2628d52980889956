/*
 * Backs the screen that lists the user's reporters (saved searches) and the actions on them.
 * Deleting a reporter and changing its notification frequency each pick a signed-in request or an
 * anonymous one carrying the reporters hash from IsBasePrefs. After a deletion succeeds, the list
 * is refreshed, the reporter is removed locally and the view updates its empty state. A frequency
 * change updates the reporter object and redraws only its row. Unauthorized errors are routed by
 * login state, and onStart refreshes a list that already has items.
 */
package sk.evlenex.bazar.viewModel;

import java.util.ArrayList;

import sk.evlenex.bazar.viewModel.view.MyReportersFragmentView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.DeleteReporterRequest;
import sk.evlenex.isbase.rest.request.ReporterNotificationRequest;
import sk.evlenex.isbase.rest.request.ReportersRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class MyReportersFragmentViewModel
    extends AdBaseListViewModel<MyReportersFragmentView<ReportersRequest.Result.Reporter>, ReportersRequest.Result.Reporter> {

    /**
     * For an unauthorized code, a logged-in user gets both the base handling and a direct view
     * call, while an anonymous user gets only the view call and a debug log, with no base
     * handling. Every other code goes to the base handling alone.
     */
    @Override
    public void failure(int errorCode, Throwable throwable) {
        if (errorCode == ApiCodes.STATUS_UNAUTHORIZED) {
            if (SignedUser.isLoggedIn()) {
                super.failure(errorCode, throwable);
                if (getView() != null) {
                    getView().failure(errorCode, throwable);
                }
            } else {
                if (getView() != null) {
                    getView().failure(errorCode, throwable);
                }
                Logger.d(getLogTag(), "Unathorized to request reporter, Api failure");
            }
        } else {
            super.failure(errorCode, throwable);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A refresh starts only when items are already loaded. An empty list is left to whatever
        // loading the base class does.
        if (getAdsData().getItemList().size() > 0) {
            getView().setRefreshing();
            onRefreshData();
        }
    }

    public void removeReporter(final ReportersRequest.Result.Reporter reporter) {
        DeleteReporterRequest.Request request;
        // The request choice matches the ads screen: with no signed-in user and no stored hash,
        // IllegalStateException is thrown before anything is sent.
        if (SignedUser.get() == null) {
            // unsigned user, reporters hash is kept in preferences
            String reportersHash = IsBasePrefs.getReportersHash();
            if (reportersHash == null) {
                throw new IllegalStateException("Missing hash");
            }
            request = new DeleteReporterRequest.AnonRequest(reportersHash);
        } else {
            request = new DeleteReporterRequest.Request();
        }

        new RetrofitManager<>(new DeleteReporterRequest(request, reporter.getId()))
            .execute(new SimpleRequestListener<DeleteReporterRequest.Result>() {
                @Override
                public void onRequestFailure(Throwable throwable, DeleteReporterRequest.Result result) {
                    super.onRequestFailure(throwable, result);
                    if (getView() != null) {
                        getView().onReporterRemovedFailed(reporter);
                    }
                }

                @Override
                public void onRequestSuccess(DeleteReporterRequest.Result result) {
                    // Order on success: the view is told, a refresh starts, the reporter is
                    // removed from the local list, and only then is the empty view checked, so
                    // that check sees the list without the removed item.
                    if (getView() != null) {
                        getView().onReporterRemoved(reporter);
                    }
                    onRefreshData();
                    getAdsData().removeItem(reporter);
                    if (getView() != null) {
                        getView().handleNoDataEmptyViewAfterRequestResult();
                    }
                }
            });
    }

    public void setReporterFrequency(final int frequency, final ReportersRequest.Result.Reporter reporter) {
        ReporterNotificationRequest.Request request = null;
        ReporterNotificationRequest.AnonRequest anonRequest;
        // Both branches require an application context. An anonymous user must have a stored hash,
        // which is parsed with Long.parseLong and so must be a decimal number, or
        // NumberFormatException is thrown.
        if (getApplicationContext() != null && SignedUser.isLoggedIn()) {
            request = new ReporterNotificationRequest.Request(frequency);
        } else if (getApplicationContext() != null && !SignedUser.isLoggedIn()) {
            String reportersHash = IsBasePrefs.getReportersHash();
            if (reportersHash != null) {
                anonRequest = new ReporterNotificationRequest.AnonRequest(Long.parseLong(reportersHash), frequency);
                request = anonRequest;
            } else {
                throw new IllegalStateException("It's not possible to modify reporter without reporter hash as unsigned user!");
            }
        }

        new RetrofitManager<>(new ReporterNotificationRequest(request, reporter.getId()))
            .execute(new SimpleRequestListener<ReporterNotificationRequest.Result>() {

                @Override
                public void onRequestFailure(Throwable throwable, ReporterNotificationRequest.Result result) {
                    super.onRequestFailure(throwable, result);
                    if (getView() != null) {
                        getView().onToggleReporterFailed();
                    }
                }

                @Override
                public void onRequestSuccess(ReporterNotificationRequest.Result result) {
                    // Updates the passed object, then finds its row by id so only that
                    // position is redrawn. The loop stops at the first match.
                    reporter.setFrequency(frequency);
                    ArrayList<ReportersRequest.Result.Reporter> list = getAdsData().getItemList();

                    for (int i = 0, e = list.size(); i < e; i++) {
                        ReportersRequest.Result.Reporter item = list.get(i);
                        // Rows are matched by unique id rather than by reference, so a different
                        // instance of the same reporter in the list still gets redrawn.
                        if (item.getUniqueId().equals(reporter.getUniqueId())) {
                            if (getView() != null) {
                                getView().onReporterChanged(i);
                            } else {
                                Logger.i(getLogTag(), "View does not exists");
                            }

                            return;
                        }
                    }

                    // Reached when no row has that id; the view then gets no onReporterChanged
                    // call.
                    Logger.d(getLogTag(), "Updated reporter not found in the list");
                }
            });
    }

    public void startSearchFragment(final ReportersRequest.Result.Reporter reporter) {
        // A null reporter and an unbound view are treated alike: both are logged and no search
        // fragment is started.
        if (reporter == null || getView() == null) {
            Logger.e(new Logger.LoggerException(getLogTag(), "reporter cannot by null"));
        } else {
            getView().startReporterAdsSearchFragment(reporter);
        }
    }

}
