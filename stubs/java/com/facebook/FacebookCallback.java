// Plain stand-in for the Facebook SDK's FacebookCallback: the outcome of the stand-in login; talks to no server.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
