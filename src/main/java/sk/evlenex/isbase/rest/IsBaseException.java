/*
 * Checked exception for request failures that carries an integer code and optionally a BaseResult.
 * Every constructor sets the code. The result stays null unless a constructor that takes one is
 * used. The message and cause go to Exception.
 */
package sk.evlenex.isbase.rest;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public class IsBaseException extends Exception {

    /**
     * These continue the 41x/420 range used in ApiCodes.
     */
    public static final int STATUS_GDPR_ERROR_CODE = 421;
    public static final int STATUS_USER_CANCELED = 422;
    public static final int REPORTER_EXCEEDED_MAX_NUMBER_OF_RESULTS = 424;

    private int code;
    /**
     * Null for the constructors that take no result.
     */
    private BaseResult result;

    public int getCode() {
        return code;
    }

    public BaseResult getResult() {
        return result;
    }

    public IsBaseException(String aMessage, int aCode) {
        super(aMessage);
        this.code = aCode;
    }

    public IsBaseException(String aMessage, int aCode, Throwable aThrowable) {
        super(aMessage, aThrowable);
        this.code = aCode;
    }

    public IsBaseException(String aMessage, int aCode, BaseResult result) {
        super(aMessage);
        this.code = aCode;
        this.result = result;
    }

    public IsBaseException(String aMessage, int aCode, Throwable aThrowable, BaseResult result) {
        super(aMessage, aThrowable);
        this.code = aCode;
        this.result = result;
    }

    /**
     * With no message, Exception uses the cause's toString as the message, or null when the cause
     * is null.
     */
    public IsBaseException(int aCode, Throwable aThrowable) {
        super(aThrowable);
        this.code = aCode;
    }

    /**
     * A consecutive set from 100 to 110. 104 also equals
     * ApiCodes.STATUS_CONVERSATION_THREAD_MISSING_PARAMETERS, so reading a code needs to know
     * which class it came from.
     */
    public static final int INSTANCE_KEY_HASH_DOES_NOT_MATCH = 100;
    public static final int INSTANCE_KEY_UNKNOWN_ERROR = 101;
    public static final int SYNC_REQUEST_EXECUTE_ERROR = 102;
    public static final int ACCESS_TOKEN_UNKNOWN_ERROR = 103;
    public static final int SYNCHRONOUS_EXECUTION_ON_MAIN_THREAD = 104;
    public static final int NONCE_HASH_DOES_NOT_MATCH = 105;
    public static final int ACCESS_TOKEN_HASH_DOES_NOT_MATCH = 106;
    public static final int FAILED_TO_GET_UNSUCCESSFUL_RESULT = 107;
    public static final int FAILED_TO_RENEW_ACCESS_TOKEN = 108;
    public static final int REQUIRE_READ_PHONE_STATE_PERMISSION = 109;
    public static final int FAILED_TO_DO_ACTION_WITH_AD = 110;
}
