/*
 * Drives the account-type chooser. It checks whether the signed-in user still has no account type,
 * and it can register a private account on the server. Both operations report back only through
 * the bound view, and only if that view is still bound when the response arrives.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.AccountTypeChooserFragmentView;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.AccountSetPrivateTypeRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class AccountTypeChooserFragmentViewModel extends BaseViewModel<AccountTypeChooserFragmentView> {

    private RetrofitManager<AccountSetPrivateTypeRequest.Result> accountTypeRequest;

    /**
     * Does nothing when no user is signed in or when the user's type is not NO. Otherwise user
     * data is loaded if needed, and a SUCCESS response calls hasAccountType on the view. A null
     * response is ignored.
     */
    public void checkUserAccountType() {
        SignedUser user = SignedUser.get();

        if (user != null && SignedUser.AccountType.NO == user.getUserAccountType()) {
            user.loadUserDataIfItIsNecessary(new Callable<AccountData>() {
                @Override
                public void onResponse(Resource<AccountData> response) {
                    if (response != null) {
                        if (Status.SUCCESS == response.status) {
                            if (getView() != null) {
                                getView().hasAccountType();
                            }
                        }

                        if (Status.ERROR == response.status) {
                            // errors are not passed on to the view
                            if (getView() != null) {
                            }
                        }
                    }
                }
            });
        }
    }

    public void registerPrivateAccount() {
        // The request field acts as a fire-once guard. It is reset only when the request fails, so
        // every later call after a pending or successful request only logs a warning.
        if (accountTypeRequest == null) {
            accountTypeRequest = new RetrofitManager<>(new AccountSetPrivateTypeRequest());
            accountTypeRequest.execute(new SimpleRequestListener<AccountSetPrivateTypeRequest.Result>() {
                @Override
                public void onRequestFailure(Throwable t, AccountSetPrivateTypeRequest.Result result) {
                    // The listener's base failure handling runs first, then the view model's
                    // default failure response, and only then is the view told.
                    super.onRequestFailure(t, result);
                    accountTypeRequest = null;

                    executeDefaultResponseToFailure(result, t);
                    if (getView() != null) {
                        getView().onAccountTypeSelectedFailed();
                    }
                }

                @Override
                public void onRequestSuccess(AccountSetPrivateTypeRequest.Result data) {

                    // The view may be unbound by the time the result arrives, hence the null
                    // check. The request field is left set here.
                    if (getView() != null) {
                        getView().onPrivateAccountTypeSelected();
                    }
                }
            });

        } else {
            Logger.w(getLogTag(), "Account type request was already fired!");
        }
    }
}
