package sk.evlenex.bazar.util.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sk.evlenex.isbase.rest.IsBaseException;

/**
 * Connectivity and request error helpers.
 */
public class NetworkUtil {

    /**
     * @return true when the device has a connected network
     */
    public static boolean getConnectivityStatusString(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * @return the server's result code carried by a failed request, -1 for any other error
     */
    public static int getErrorCode(Throwable throwable) {
        return throwable instanceof IsBaseException ? ((IsBaseException) throwable).getCode() : -1;
    }
}
