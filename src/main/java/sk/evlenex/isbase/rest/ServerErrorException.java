package sk.evlenex.isbase.rest;

/**
 * A 2xx answer without a readable result body.
 */
public class ServerErrorException extends Exception {

    public ServerErrorException(int httpCode, String message) {
        super(httpCode + " " + message);
    }
}
