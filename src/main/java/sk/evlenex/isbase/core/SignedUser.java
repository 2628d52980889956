/*
 * Holds the signed-in account as one shared instance that get() restores lazily from IsBasePrefs,
 * that save() persists and that delete() drops. Account details arrive asynchronously through
 * RetrofitManager. The private-account request always goes first, and a 412 IsBaseException makes
 * its listener switch to the firm-account request with the same callback. Whichever request
 * succeeds sets the account-type flags and then caches its result through setData. getAccountData
 * and loadUserDataIfItIsNecessary then answer from that cache.
 */
package sk.evlenex.isbase.core;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.AccountFirmGetRequest;
import sk.evlenex.isbase.rest.request.AccountPrivateGetRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class SignedUser extends CoreObject {
    /**
     * Shared instance: null until create() or a successful restore in get(), and set back to null
     * by delete().
     */
    private static SignedUser INSTANCE;

    private final String azetLogin, code;
    private final int type;

    /**
     * Stays NO, and both flags below stay false, until a details request succeeds; until then
     * getAccountData and setData take their error branch.
     */
    private AccountType userAccountType = AccountType.NO;
    private boolean isFirm = false;
    private boolean isPrivate = false;
    private boolean isBlocked = false;

    private AccountFirmGetRequest.Result firmUserData;
    private AccountPrivateGetRequest.Result privateUserData;

    public enum AccountType {
        NO, PRIVATE, FIRM
    }

    protected SignedUser(String azetLogin, String code, int type) {
        this.type = type;
        this.azetLogin = azetLogin;
        this.code = code;
    }

    /**
     * Replaces any current instance but writes nothing to prefs, so save() is needed before a
     * later get() can restore it.
     */
    public static SignedUser create(String azetLogin, String code, int type) {
        SignedUser.INSTANCE = new SignedUser(azetLogin, code, type);

        return SignedUser.INSTANCE;
    }

    public static void delete() {
        SignedUser.INSTANCE = null;
        IsBasePrefs.clearSignedUserData();
    }

    /**
     * Get {@link SignedUser} instance.
     *
     * @return {@link SignedUser} instance or null if not signed in.
     */
    public static SignedUser get() {
        // Restores only when a login is stored; code and type are taken as read. With no stored
        // login the result stays null, which is what isLoggedIn() reports as signed out.
        if (INSTANCE == null) {
            String login = IsBasePrefs.getSignedUserLogin();
            String code = IsBasePrefs.getSignedUserCode();
            int type = IsBasePrefs.getSignedUserType();

            if (login != null) {
                INSTANCE = new SignedUser(login, code, type);
            }
        }

        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return SignedUser.get() != null;
    }

    private void loadFirmUserData(Callable<AccountData> callback) {
        new RetrofitManager<>(new AccountFirmGetRequest()).execute(new FirmUserAccountDetailListener(callback));
    }

    private void loadPrivateUserData(Callable<AccountData> callback) {
        new RetrofitManager<>(new AccountPrivateGetRequest()).execute(new PrivateUserAccountDetailListener(callback));
    }

    public Resource<AccountData> getAccountData() {
        // Exactly one flag must be set; when neither or both are set, the error is logged and
        // returned as an error resource with null data.
        if (isFirm && !isPrivate) {
            return Resource.success(firmUserData);
        } else if (isPrivate && !isFirm) {
            return Resource.success(privateUserData);
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "Azet account: " + getAzetLogin() + " doesn't have set type"));

            return Resource.error(new IllegalStateException("Azet account: " + getAzetLogin() + " doesn't have set type"), null);
        }
    }

    public String getAzetLogin() {
        return azetLogin;
    }

    public String getAzetLoginBase64() {
        // Encodes the login's bytes in the platform default charset, with NO_WRAP so the result
        // has no line breaks; for example "ab" becomes "YWI=".
        return azetLogin == null ? null : Base64.encodeToString(azetLogin.getBytes(), Base64.NO_WRAP);
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public AccountType getUserAccountType() {
        return userAccountType;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isFirm() {
        return isFirm;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void loadUserData(Callable<AccountData> callback) {
        // Always starts with the private request; the firm request is reached only through the 412
        // fallback in PrivateUserAccountDetailListener.
        loadPrivateUserData(callback);
    }

    public void loadUserDataIfItIsNecessary(Callable<AccountData> callback) {
        // Requests data only when neither cache is filled; otherwise it calls the callback at once
        // with the cached result, preferring private over firm.
        if (privateUserData == null && firmUserData == null) {
            loadPrivateUserData(callback);
        } else {
            if (privateUserData != null) {
                callback.onResponse(Resource.success(privateUserData));
            } else {
                callback.onResponse(Resource.success(firmUserData));
            }
        }
    }

    public void save() {
        IsBasePrefs.setSignedUserData(azetLogin, code, type);
    }

    public void setData(AccountData data) {
        // The cast follows the flags, so callers must set isFirm or isPrivate first, as both
        // listeners do; data of the other result type throws ClassCastException.
        if (isFirm && !isPrivate) {
            firmUserData = (AccountFirmGetRequest.Result) data;
        } else if (isPrivate && !isFirm) {
            privateUserData = (AccountPrivateGetRequest.Result) data;
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "Azet account: " + getAzetLogin() + " doesn't have set type"));
        }
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public String toDisplayName() {
        return azetLogin;
    }

    /**
     * Gson mapping of a name, a firm flag and a list of addresses, exposed through read-only
     * getters.
     */
    public static class Data {
        @SerializedName("name")
        private String name;
        @SerializedName("isFirm")
        private boolean isFirm;
        @SerializedName("addresses")
        private List<Address> addresses;

        public List<Address> getAddresses() {
            return addresses;
        }

        public String getName() {
            return name;
        }

        public boolean isFirm() {
            return isFirm;
        }
    }

    private class FirmUserAccountDetailListener extends SimpleRequestListener<AccountFirmGetRequest.Result> {
        private Callable<AccountData> callback;

        public FirmUserAccountDetailListener(Callable<AccountData> callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(Throwable error, AccountFirmGetRequest.Result errorResult) {
            // Runs the base failure handling first, then passes the error and any error body to
            // the callback when one was given.
            super.onRequestFailure(error, errorResult);

            if (callback != null) {
                callback.onResponse(Resource.error(error, errorResult));
            }
        }

        @Override
        public void onRequestSuccess(AccountFirmGetRequest.Result result) {
            // The flag and type are set before setData so that setData chooses the firm cache.
            isFirm = true;
            userAccountType = AccountType.FIRM;
            setData(result);

            if (callback != null) {
                callback.onResponse(Resource.success(result));
            }
        }
    }

    private class PrivateUserAccountDetailListener extends SimpleRequestListener<AccountPrivateGetRequest.Result> {
        private Callable<AccountData> callback;

        public PrivateUserAccountDetailListener(Callable<AccountData> callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(Throwable error, AccountPrivateGetRequest.Result errorResult) {
            // A 412 from the private request retries as a firm request with the same callback,
            // unless the shared instance was cleared meanwhile; then the error is reported
            // instead.
            if (error instanceof IsBaseException && ((IsBaseException) error).getCode() == 412 && SignedUser.INSTANCE != null) {
                SignedUser.this.loadFirmUserData(callback);
            } else {
                // Any other failure gets the base handling, then is passed to the callback as an
                // error resource.
                super.onRequestFailure(error, errorResult);

                if (callback != null) {
                    callback.onResponse(Resource.error(error, errorResult));
                }
            }
        }

        @Override
        public void onRequestSuccess(AccountPrivateGetRequest.Result result) {
            // As in the firm listener, flags come before setData so that the private cache is
            // filled.
            isPrivate = true;
            userAccountType = AccountType.PRIVATE;
            setData(result);

            if (callback != null) {
                callback.onResponse(Resource.success(result));
            }
        }
    }
}
