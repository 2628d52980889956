/*
 * Routes log calls by the SHOULD_LOG switch. When it is true, each method writes to Android's Log
 * at its own level. When it is false, i, w and e send only the message text to Crashlytics, while
 * d and v drop the call. LoggerException carries a tag and a message so that e(LoggerException)
 * can pass both to the three-argument e.
 */
package sk.evlenex.isbase.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {

    /**
     * Read on every call, so changing it affects the next log line; it is false by default.
     */
    public static boolean SHOULD_LOG = false;

    public static int PRIORITY_HIGH   = 1;
    public static int PRIORITY_MEDIUM = 2;
    public static int PRIORITY_LOW    = 3;
    public static int PRIORITY_NORMAL    = 4;

    public static class LoggerException extends Exception {
        private String tag;
        private String message;
        public LoggerException(String tag, String message) {
            // The text given to super joins PRIORITY_HIGH, the tag and the message, but getMessage
            // below returns only the bare message, so e(LoggerException) logs just that.
            super("Priority: " + PRIORITY_HIGH + " | tag: " + tag + " | message: " + message);
            this.message = message;
            this.tag = tag;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public String getTag() {
            return tag;
        }
    }

    public static void e(LoggerException ex){
        e(ex.getTag(), ex.getMessage(), ex);
    }

    public static void d(String TAG, String message){
        if (SHOULD_LOG){
            Log.d(TAG, message);
        }
    }

    public static void i(String TAG, String message){
        if (SHOULD_LOG) {
            Log.i(TAG, message);
        }else{
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    public static void v(String TAG, String message){
        if (SHOULD_LOG) {
            Log.v(TAG, message);
        }
    }

    public static void w(String TAG, String message){
        if (SHOULD_LOG) {
            Log.w(TAG, message);
        }else{
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    public static void e(String TAG, String message, Throwable tr){
        if (SHOULD_LOG) {
            Log.e(TAG, message, tr);
        }else{
            // Only the message reaches Crashlytics here; the tag and the Throwable are not passed
            // on.
            FirebaseCrashlytics.getInstance().log(message);
        }
    }


    /**
     * print debug log with throwable, only when should log is set to true
     */
    public static void d(String TAG, String message, Throwable e){
        if (SHOULD_LOG) {
            Log.d(TAG, message, e);
        }
    }
}
