/*
 * Broadcast receiver that, for each broadcast it receives, passes the connectivity boolean
 * NetworkUtil reports for the context to a single registered listener.
 */
package sk.evlenex.bazar.util.internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface OnConnectionChange {
        void connectionChange(boolean isConnected);
    }

    /**
     * Holds one listener only; setting a new one replaces the old, and while it is null broadcasts
     * are ignored.
     */
    private OnConnectionChange connectionChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectionChangeListener != null) {
            connectionChangeListener.connectionChange(NetworkUtil.getConnectivityStatusString(context));
        }
    }

    public void setConnectionChangeListener(OnConnectionChange connectionChangeListener) {
        this.connectionChangeListener = connectionChangeListener;
    }
}
