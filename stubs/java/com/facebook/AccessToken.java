// Plain stand-in for the Facebook SDK's AccessToken: the user id and token string the stand-in login hands over; talks to
// no server.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String accessToken, String userId) {
        this.token = accessToken;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
