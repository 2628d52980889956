/*
 * Holds int codes for alert message styles and display lengths, with source-only IntDef
 * annotations that let lint check arguments against each set.
 */
package sk.evlenex.isbase.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants class for message types in Alerts
 */
public class NotificationMessage {

    public static final int ALERT = 1;

    public static final int CONFIRM = 2;

    public static final int INFO = 3;

    public static final int DEBUG = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALERT, CONFIRM, INFO, DEBUG})
    public @interface MessageStyle {}

    /**
     * Where a parameter is annotated with MessageDuration, only these two values are accepted.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LENGTH_LONG, LENGTH_SHORT})
    public @interface MessageDuration {}
}
