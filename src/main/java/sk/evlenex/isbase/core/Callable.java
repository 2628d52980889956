package sk.evlenex.isbase.core;

import sk.evlenex.isbase.rest.general.Resource;

/**
 * Callable interface that is used to deliver results of API requests
 */
public interface Callable<T> {

    /**
     * onResponse
     * Used to handle results from API requests
     *
     * @param resource Resource (Contains data received from API, Status of the request and errors)
     */
    void onResponse(Resource<T> resource);

}
