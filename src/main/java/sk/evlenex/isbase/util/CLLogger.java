package sk.evlenex.isbase.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Class for Crashlytics logging, only if CL_SHOULD_LOG is true.
 *
 */
public class CLLogger {
    /**
     * This is a key name only; nothing in this class reads it.
     */
    public static String IS_LOGGED_IN = "isLoggedIn";
    /**
     * Off by default, so every method here does nothing until a caller sets this flag to true.
     */
    public static boolean CL_SHOULD_LOG = false;

    /**
     * The context argument is ignored and only the message is forwarded. Nothing happens while
     * CL_SHOULD_LOG is false. The same holds for e, i and the tag overload of d below.
     */
    public static void d(Object context, String message) {
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    public static void e(Object context, String message) {
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    public static void i(Object context, String message) {
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().log(message);
        }
    }


    /**
     * Method that sets key value that can be searched on Firebase service as additional context to crash
     * @param key string value
     * @param value boolean value
     */
    public static void setBoolKey(String key, boolean value){
        // Keys are sent only while CL_SHOULD_LOG is true. Values set while it is false are
        // dropped, not queued for later.
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }

    /**
     * Method that sets key value that can be searched on Firebase service as additional context to crash
     * @param key string value
     * @param value double value
     */
    public static void setDoubleKey(String key, double value){
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }

    /**
     * Method that sets key value that can be searched on Firebase service as additional context to crash
     * @param key string value
     * @param value float value
     */
    public static void setFloatKey(String key, float value){
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }

    /**
     * Method that sets key value that can be searched on Firebase service as additional context to crash
     * @param key string value
     * @param value int value
     */
    public static void setIntKey(String key, int value){
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }

    /**
     * Method that sets key value that can be searched on Firebase service as additional context to crash
     * @param key string value
     * @param value string value
     */
    public static void setStringKey(String key, String value){
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }

    /**
     * Method for logging data captured on the fly
     * @param tag Log tag
     * @param message message in log
     */
    public static void d(String tag, String message){
        // A String first argument binds to this overload at compile time, but the result is the
        // same as d(Object, String): only the message is forwarded.
        if (CL_SHOULD_LOG){
            FirebaseCrashlytics.getInstance().log(message);
        }
    }
}
