/*
 * Integer status codes that request results are compared against. Success is 0, and three codes
 * are negative; the others are positive values spread over several ranges.
 */
package sk.evlenex.isbase.rest;

public class ApiCodes {

    public static final int STATUS_UNAUTHORIZED = 201;
    public static final int STATUS_SERVER_ERROR = 501;

    public static final int STATUS_NO_INTERNET_CONNECTION = -2;
    public static final int STATUS_UNDEFINED_ERROR = -3;
    public static final int STATUS_RESULT_IS_NULL = -1;
    public static final int STATUS_REQUEST_SUCCESS = 0;
    public static final int STATUS_EMPTY_RESULT = 610;
    public static final int STATUS_CONVERSATION_THREAD_MISSING_PARAMETERS = 104;

    public static final int STATUS_BLOCKED_COMMUNICATION = 111;
    public static final int STATUS_ADVERTISEMENT_DISABLE_ACTIVATE_SMS = 701;
    public static final int STATUS_DISABLE_EDIT = 700;


    /**
     * The 412 to 420 codes here continue with 421, 422 and 424 in IsBaseException, so a new code
     * in this range must be checked against both classes to stay unique.
     */
    public static final int STATUS_CANNOT_RATE_MYSELF = 416;
    public static final int MULTIPLE_ACTIVE_RATINGS = 420;
    public static final int STATUS_VERIFY_CODE_WRONG = 417;
    public static final int STATUS_VERIFY_CODE_EXPIRED = 418;
    public static final int STATUS_UNKNOWN_ACCOUNT_TYPE = 414;
    public static final int STATUS_UNSIGNED_USER = 412;
}
