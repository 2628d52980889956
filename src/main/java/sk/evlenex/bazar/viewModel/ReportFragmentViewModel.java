package sk.evlenex.bazar.viewModel;

import io.realm.Realm;
import io.realm.RealmResults;

import sk.evlenex.bazar.adapter.ReportReasonAdapter;
import sk.evlenex.bazar.database.models.AdvertisementReportReasonModel;
import sk.evlenex.bazar.viewModel.view.ReportFragmentView;

/**
 * Lists report reasons from Realm, sorted by idReason, through an adapter built once on first
 * request. The adapter is given this view model, so choosing a reason and moving to the
 * confirmation step come back through setChosenOption and translateToConfirmationLayout, which
 * forward to the view.
 */
public class ReportFragmentViewModel extends BaseViewModel<ReportFragmentView> {

    private ReportReasonAdapter reasonAdapter;

    private RealmResults<AdvertisementReportReasonModel> getReasons() {
        return Realm.getDefaultInstance().where(AdvertisementReportReasonModel.class)
            .sort("idReason")
            .findAll();
    }

    public ReportReasonAdapter getReasonAdapter() {
        // Built only on the first call, using the context available at that moment.
        if (reasonAdapter == null) {
            reasonAdapter = new ReportReasonAdapter(getContext(), 0, getReasons(), this);
        }
        return reasonAdapter;
    }

    public void setChosenOption(AdvertisementReportReasonModel reasonModel) {
        getView().setChosenOption(reasonModel);
    }

    public void translateToConfirmationLayout() {
        getView().translateToConfirmationLayout();
    }
}
