/*
 * Creates a conversation thread about an advertisement from the contact form. When a view binds, a
 * signed-in user's account data is loaded if needed and used to prefill the form.
 * fireCreateThreadRequest sends the request. On success it clears the thread draft, drops the
 * cached outgoing-threads data and tells the view. On failure, a missing-parameters code that
 * carries field errors sends those errors to the view; any other failure goes to the listener's
 * default handling.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.data.ThreadDraft;
import sk.evlenex.bazar.data.itemsList.OutcomingThreadsData;
import sk.evlenex.bazar.viewModel.view.NewThreadActivityView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.CreateThreadRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class NewThreadActivityViewModel extends BaseViewModel<NewThreadActivityView> {
    /**
     * Does nothing for anonymous users. The form is prefilled only on a SUCCESS status with a view
     * bound; other statuses make no view call.
     */
    private void initiUserData() {
        SignedUser signedUser = SignedUser.get();
        if (signedUser != null) {
            signedUser.loadUserDataIfItIsNecessary(resource -> {
                if (resource != null) {
                    if (resource.status == Status.SUCCESS && getView() != null) {
                        AccountData data = resource.data;
                        getView().prefillUserData(data);
                    } else if (resource.status == Status.ERROR) {
                    }
                }
            });
        }
    }

    /**
     * send request of dialog creation
     *
     * @param advertisementId
     * @param name
     * @param email
     * @param phone
     * @param firstMessage
     */
    public void fireCreateThreadRequest(long advertisementId, String name, String email, String phone, String firstMessage) {

        CreateThreadRequest.Request requestData = new CreateThreadRequest.Request(advertisementId, name, email, phone, firstMessage);

        new RetrofitManager<>(new CreateThreadRequest(requestData)).execute(new SimpleRequestListener<CreateThreadRequest.Result>() {
            @Override
            public void onRequestFailure(Throwable throwable, CreateThreadRequest.Result result) {
                // Field errors go to the view only when a result is present, its code is the
                // missing-parameters code and its error list is non-null. Otherwise the default
                // failure handling runs instead.
                if (result != null && result.getCode() == ApiCodes.STATUS_CONVERSATION_THREAD_MISSING_PARAMETERS
                    && result.getData().getErrors() != null) {

                    if (getView() != null) {
                        getView().threadCreateFailed(result.getData().getErrors());
                    }

                    Logger.e(
                        new Logger.LoggerException(getLogTag(), throwable.toString()));

                } else {
                    super.onRequestFailure(throwable, result);
                }
            }

            @Override
            public void onRequestSuccess(CreateThreadRequest.Result result) {
                // The draft is cleared and the cached outgoing-threads instance is dropped before
                // the view is told, so both are reset even if no view is bound.
                ThreadDraft.getInstance().clear();
                OutcomingThreadsData.clearInstance();
                if (getView() != null) {
                    getView().threadCreateSucces();
                }
            }
        });
    }

    @Override
    public void onBindView(NewThreadActivityView view) {
        super.onBindView(view);

        // Runs after super.onBindView, so the view is already set when the prefill callback checks
        // getView().
        initiUserData();
    }
}
