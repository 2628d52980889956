/*
 * Key names read from push data maps; the nested Message class holds the keys used for
 * internal-messaging pushes and their count fields.
 */
package sk.evlenex.bazar.util.firebase;

public class UtilPushNotification {
    public final static String KEY_MESSAGE = "message";
    public final static String TYPE = "type";
    public final static String ID = "id";

    public static final class Message {
        public final static String COUNTS = "counts";
        public static final String MY_BAZAR_KEY = "myBazar";
        public static final String MY_PURCHASES_KEY = "myPurchases";
        public static final String USER = "user";
        public static final String THREAD_TYPE = "threadType";
    }

}
