/*
 * Names for local broadcast actions about photo upload state and forced loading, and for the
 * extras that carry an ad id and upload counts.
 */
package sk.evlenex.bazar.util.constants;

public class BroadcastsConstants {

    public static final String ACTION_UPDATE_PHOTO_UPLOAD_STATE = "ACTION_UPDATE_PHOTO_UPLOAD_STATE";
    public static final String ACTION_FORCE_LOAD = "ACTION_FORCE_LOAD";

    public static final String EXTRA_AD_ID = "EXTRA_AD_ID";

    public static final String EXTRA_TOTAL_UPLOAD_COUNT = "EXTRA_TOTAL_UPLOAD_COUNT";
    public static final String EXTRA_SUCCESSFUL_UPLOAD_COUNT = "EXTRA_SUCCESSFUL_UPLOAD_COUNT";
    public static final String EXTRA_FAILED_UPLOAD_COUNT = "EXTRA_FAILED_UPLOAD_COUNT";
}
