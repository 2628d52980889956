package sk.evlenex.isbase.util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Constants
 */
public class ISBaseConstant {

    /**
     * Price id parameter key
     */
    public static final String PRICE_ID_PARAM = "PRICE_ID_PARAM";

    /**
     * Tag definition
     */
    public static final String TAG = "(Isbase) ";

    /**
     * Invalid id
     */
    public static final long INVALID_ID    = -1;
    /**
     * Same value as INVALID_ID, so a default ad id cannot be told apart from an invalid one by
     * value alone.
     */
    public static final long DEFAULT_AD_ID = -1;

    /**
     * Identification of account auth types
     */
    public static final int AZET_ACCOUNT_AUTH_TYPE = 1;
    public static final int FB_ACCOUNT_AUTH_TYPE = 21;

    /**
     * Phone verification settings
     */
    public static final String PHONE_VERIFY_CRYPT_DEFAULT_COUNTRY_CODE = "SK";
    public static final int PHONE_VERIFY_CODE_LENGTH = 5;

    public static final int REQUEST_RETRY_COUNT = 3;

    public static final int IMAGE_BASE_WIDTH = 1920;

    /**
     * Log level for HttpLoggingInterceptor of Retrofit
     */
    public static final HttpLoggingInterceptor.Level RETROFIT_LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;

    /**
     * Variable for setting some specific tag for library
     */
    private static String tag;

    /**
     * Map storage for various app constants
     */
    private static Map<String, Object> consts = new HashMap<>();

    /**
     * getter with default null value for not found constant
     * @param name name of constant
     * @return Object constant
     */
    public static Object getConst(String name) {
        // A null result means the name is absent or was stored with a null value.
        return getConst(name, null);
    }

    /**
     * Getter for tag value
     * @return String tag
     */
    public static String getTag() {
        // Null until setTag is called.
        return tag;
    }

    /**
     * Setter for all app constants (in map)
     * @param name constant name
     * @param constant constant
     */
    public static void setConst(String name, Object constant){
        // A later call with the same name replaces the earlier value. Storing null makes getConst
        // fall back to its default.
        consts.put(name, constant);
    }

    /**
     * Setter for tag string
     */
    public static void setTag(String tag) {
        ISBaseConstant.tag = tag;
    }

    /**
     * getter with default value for not found constant
     * @param name name of constant
     * @param defValue default value
     * @return Object constant
     */
    public static Object getConst(String name, Object defValue) {
        Object constant = consts.get(name);
        // A missing name and a name stored with null both yield defValue, so callers cannot tell
        // the two apart.
        return constant != null ? constant : defValue;
    }
}
