/*
 * Keys under which EmptyViewObserver registers, shows and hides empty-state banners.
 */
package sk.evlenex.bazar.viewHolder;

public enum EmptyType {
    FAVORITE_ADS,
    MY_REPORTER,
    NO_MY_ADS,
    NO_MY_ACTIVATED_ADS,
    NO_MY_DEACTIVATED_ADS,
    NO_RESULTS,
    NO_INTERNET
}
