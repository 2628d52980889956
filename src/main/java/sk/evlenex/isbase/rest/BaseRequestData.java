/*
 * Serializable request parameters that refresh access data, validate themselves and name a
 * permission.
 */
package sk.evlenex.isbase.rest;

import java.io.Serializable;

public interface BaseRequestData extends Serializable {
    void refreshAccessData();

    boolean isRequestParamValid();

    String getRequiredPermission();
}
