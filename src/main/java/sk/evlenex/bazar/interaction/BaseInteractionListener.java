package sk.evlenex.bazar.interaction;

import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;

public interface BaseInteractionListener {

    /**
     * Registers receiver to be notified when network connection changes
     */
    void registerNetworkChangeReceiver(NetworkChangeReceiver receiver);

    /**
     * Pass the same receiver instance that was given to registerNetworkChangeReceiver.
     */
    void unregisterNetworkChangeReceiver(NetworkChangeReceiver receiver);

    void setToolbarHomeButtonEnabled(boolean enabled);

    /**
     * Activity has to show back arrow
     */
    boolean shouldShowToolbarBackButton();

}
