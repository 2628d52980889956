package sk.evlenex.isbase.rest;

import sk.evlenex.isbase.util.Logger;

/**
 * implementation of {@link RequestListener} which specify what to do when request failed
 * or was not completed with result code {@link ApiCodes#STATUS_REQUEST_SUCCESS}
 */
public abstract class SimpleRequestListener<T> implements RequestListener<T> {

    private static final String TAG = "SimpleRequestListener";

    /**
     * Log exception when request result code is not {@link ApiCodes#STATUS_REQUEST_SUCCESS}
     *
     * @param aMessage error message
     * @param aCode    error code
     */
    protected void logNonSuccessRequest(String aMessage, int aCode) {
        Logger.LoggerException exception = new Logger.LoggerException(aMessage,
                "Request result in method onRequestSuccess() has code non equal 0 (Request success) but equal " + aCode);
        Logger.e(exception);
    }

    protected void makeMessage(String aMessage, int aErrorCode, int aRequestType) {
        ServiceGenerator.getMessageCallback().makeMessage(aMessage, aErrorCode, aRequestType);
    }

    @Override
    public void onRequestFailure(Throwable aThrowable, T result) {
        if (ServiceGenerator.getRequestFailureCallback() != null) {
            ServiceGenerator.getRequestFailureCallback().onRequestFailure(aThrowable, result);
        }
    }
}
