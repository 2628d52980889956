/*
 * Turns a status code and an optional throwable into a user-facing message taken from string
 * resources. The throwable is checked first. Network exceptions and ServerErrorException return
 * fixed messages, while an IsBaseException yields its own message only for
 * FAILED_TO_DO_ACTION_WITH_AD. Anything not matched there falls through to the status-code switch,
 * and unknown codes end in the general error text followed by the code.
 */
package sk.evlenex.bazar.interaction;

import android.content.Context;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import sk.evlenex.bazar.R;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.ServerErrorException;

/**
 * Tool that gets status message.
 *
 */

public class StatusCodeResponser {

    private StatusCodeResponser() {}        // Class is static, cannot be instantiated

    public static String getStatusMessage(Context context, int statusCode, Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof IsBaseException) {
                IsBaseException exception = (IsBaseException) throwable;
                // An IsBaseException with any other status, for example 401, drops to the switch
                // below and gets err_login_wrong.
                switch (statusCode) {
                    case IsBaseException.FAILED_TO_DO_ACTION_WITH_AD: // IsBaseException
                        return exception.getMessage();
                }
            }
            else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException ) {
                return context.getResources().getString(R.string.err_no_internet);
            }
            else if (throwable instanceof ServerErrorException) {
                return context.getResources().getString(R.string.err_server);
            }
        }
        // A status of -2 maps to the no-internet message even when no throwable is given.
        final int NO_CONNECTION = -2;
        switch (statusCode) {
            case NO_CONNECTION:
                return context.getString(R.string.err_no_internet);
            case 401:
                return context.getString(R.string.err_login_wrong);
            case 402:
                return context.getString(R.string.err_login_blocked);
            case 403:
                return context.getString(R.string.err_login_blocked_access);
            case 405:
                return context.getString(R.string.err_login_limit);
            case 410:
                // 410 returns an empty message instead of the general fallback.
                return "";
            case IsBaseException.STATUS_GDPR_ERROR_CODE:
                return context.getString(R.string.err_new_terms_not_accepted);
            case 203:
                return context.getString(R.string.err_forced_log_out);
            case 511:
                return context.getString(R.string.err_login_nossl);
        }
        // Fallback, for example status 500 gives the err_general text, a space and "500".
        return context.getResources().getString(R.string.err_general) + " " + statusCode;
    }
}
