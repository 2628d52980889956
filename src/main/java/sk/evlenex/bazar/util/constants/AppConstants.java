/*
 * Shared constants covering size limits, request codes, state and level numbers, notification ids,
 * service addresses and consent texts, plus one computed value. getBazarConditionUrl appends
 * today's date as yyyyMMdd to the conditions document address, so its query value changes once per
 * day.
 */
package sk.evlenex.bazar.util.constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConstants {
    /**
     * 15 × 1,048,576 = 15,728,640 bytes, that is 15 MiB.
     */
    public static final long LIMIT_ATTACHMENT_SIZE_FOR_ONE_MESSAGE_IN_BYTES = 15 * (1048576);
    public static final String CAMERA_FOLDER = "Bazar_photos";
    public static final String RANGE_KEY_FROM = "from";
    public static final String RANGE_KEY_TO = "to";
    public static final String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";
    public static final String RESTORE_PASSWORD_LINK = "https://login.portal.example/obnova-hesla";
    public static final String REGISTRATION_URL = "https://registration.portal.example/";
    public static final String LINK_TO_APP_STORE = "market://details?id=sk.evlenex.bazar";
    public static final int CONVERSATION_TYPE_INCOMING = 0;
    public static final int CONVERSATION_TYPE_OUTGOING = 1;
    public static final int CONVERSATION_TYPE_REMOVED = 2;
    public static final String ALTERNATIVE_LINK_TO_APP_STORE = "https://play.google.com/store/apps/details?id=sk.evlenex.bazar";

    public static final String BAZAR_CONDITIONS_URL = "https://static.classifieds.example/company/css/data/bazar.pdf?v=";

    public static String getBazarConditionUrl() {
        // The date part is eight digits, year then month then day; if formatting fails, the bare
        // base address ending in "v=" is returned.
        return BAZAR_CONDITIONS_URL + getDateSalt();
    }

    private static String getDateSalt() {
        String dateSalt = "";

        try {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            dateSalt = sdf.format(new Date());
        } catch (IllegalArgumentException e) {
            // an unusable date format leaves the salt empty
        }

        return dateSalt;
    }

    /**
     * As a scale factor, 0.20 is one fifth of each side.
     */
    public static final float BLUR_BITMAP_SCALE = 0.20f;

    //GDPR
    public static final String GDPR_CONDITIONS_URL = "https://static.classifieds.example/company/css/data/zasady_ochrany.pdf";

    /**
     * The text carries <u> tags, so its tail only shows as underlined where it is rendered as
     * HTML.
     */
    public static final String GDPR_NEW_THREAD_ACTIVITY_CONDITIONS_TEXT = "Vaše údaje zadané do formulára budú odoslané spoločnosti Example Trade s.r.o. Text správy, meno a telefón budú odoslané konkrétnemu predajcovi.<u> Bližšie informácie k ochrane osobných údajov tu.</u>";

    public static final String GDPR_USER_REPORTER_CONDITIONS_TEXT = "Vaše údaje zadané do formulára budú odoslané spoločnosti Example Trade, s.r.o.. <u>Bližšie k ochrane osobných údajov tu.</u>";

    public static final String GDPR_USER_RATING_CONDITIONS_TEXT = "Vaše údaje zadané do formulára budú odoslané spoločnosti Example Trade, s.r.o.. Text hodnotenia bude odoslaný konkrétnemu predajcovi. <u>Bližšie k ochrane osobných údajov tu.</u>";

    // DB
    public static final String DB_NAME = "lookup_tables.realm";

    // Request codes
    public static final int RC_READ = 0;
    /**
     * Request codes 0 and 2 must stay distinct so results can be told apart.
     */
    public static final int RC_SAVE = 2;

    // Reporter
    public static final int REPORTER_ACTIVATED_STATE = 0;
    /**
     * Reporter states use 0 for activated and 2 for deactivated.
     */
    public static final int REPORTER_DEACTIVATED_STATE = 2;
    public static final int REPORTER_DEFAULT_FREQUENCY_VALUE = 0;
    public static final int REPORTER_MAX_COUNT = 20;

    // Interaction
    public static final String TAG = "(Classifieds.example) ";
    public static final int SUBCATEGORY_SEARCH_LIMIT_PERSONAL_HP = 5;
    public static final String ACCOUNT_TYPE_URL ="https://login.portal.example/?uri=http%3A%2F%2Fwww.classifieds.example%2Fpridanie-neprihlaseny%2F";
    public static final String LOGIN_URL ="https://login.portal.example/";

    public static final int PHOTO_REUPLOAD_DELAY = 5;
    public static final int IMAGE_UPLOAD_NOTIFICATION_ID = 1;
    /**
     * Notification ids 0, 1 and 2 are all different, so push, upload and waiting notifications do
     * not replace one another.
     */
    public static final int IMAGE_WAITING_UPLOAD_NOTIFICATION_ID = 2;

    //Animations duration
    public static final int EMPTY_VIEW_FADE_ANIMATION_DURATION = 500;
    public static final int LOGIN_NAME_MIN_LENGTH = 4;
    public static final int LOGIN_PASS_MIN_LENGTH = 1;
    public static final int PUSH_NOTIFICATION_ID = 0;

    /**
     * Location levels run from the broadest, 0, to the narrowest, 3 for a city.
     */
    public static final int LOCATION_LEVEL_STATES = 0;
    public static final int LOCATION_LEVEL_REGION = 1;
    public static final int LOCATION_LEVEL_DISTRICT = 2;
    public static final int LOCATION_LEVEL_CITY = 3;

}
