// Plain stand-in for the Facebook SDK's FacebookException: lets the app's login callback compile; talks to no server.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
