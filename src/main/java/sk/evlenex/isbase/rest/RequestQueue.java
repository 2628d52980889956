/*
 * Queues RetrofitManager requests behind a permission prompt. In CANCELED state, the first added
 * request asks for its permission through OnRequestPermission and moves the queue to WAITING;
 * later requests only join the list. onPermissionGranted switches to GRANTED, refreshes each
 * pending request's parameters and resumes those that now validate. Requests that still fail
 * validation stay queued.
 */
package sk.evlenex.isbase.rest;

import java.util.ArrayList;

import sk.evlenex.isbase.core.CoreObject;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

/**
 * This class holds requests waiting for a permission and is intended to be singleton. If you enqueue request in
 * the middle of permission check, your request will be delayed until permission check is finished.
 */
public class RequestQueue extends CoreObject {

    private static RequestQueue instance;
    private OnRequestPermission onRequestPermission;
    private ArrayList<RetrofitManager> requestList = new ArrayList<>();
    /**
     * Starts as CANCELED, so the first addRequest triggers the permission request.
     */
    private RequestQueueState state = RequestQueueState.CANCELED;

    public enum RequestQueueState {
        GRANTED, WAITING, CANCELED
    }

    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh queue in CANCELED state with an empty list.
     */
    public static void reset() {
        instance = null;
    }

    public void addRequest(RetrofitManager aRetrofitRequest) {
        if (state == RequestQueueState.WAITING) {
            requestList.add(aRetrofitRequest);
        } else if (state == RequestQueueState.GRANTED) {
            // Once GRANTED, adding throws, so callers must check getState, or use setState, before
            // queuing.
            throw new IllegalStateException("If permission is granted, you don't need to add request to queue");
        } else if (state == RequestQueueState.CANCELED) {
            // setOnRequestPermission must have been called first, because the callback is
            // dereferenced here. Only this request's permission is asked for.
            onRequestPermission.requestPermission(new String[]{aRetrofitRequest.getPermission()});
            state = RequestQueueState.WAITING;
            requestList.add(aRetrofitRequest);
        }
    }

    public RequestQueueState getState() {
        return state;
    }

    public synchronized void onPermissionGranted() {
        state = RequestQueueState.GRANTED;
        // Iterates over a copy because matching entries are removed from requestList inside the
        // loop, which would otherwise throw ConcurrentModificationException.
        ArrayList<RetrofitManager> pendingRequest = new ArrayList<>(requestList);
        for (RetrofitManager manager : pendingRequest) {
            manager.getRequest().refreshRequestParams();
            // Requests still invalid after refresh remain in requestList while the state is
            // already GRANTED.
            if (manager.getRequest().isRequestParamValid()) {
                manager.continueExecuting();
                requestList.remove(manager);
            }
        }
        // Example: with three pending requests of which two resume, the log reports unsuccessful
        // with 1 pending request.
        Logger.d(getLogTag(), "Restarting request after granted permission was " +
                (requestList.size() == 0 ? "successful" : "unsuccessful. Number of pending requests is: " + requestList.size()));
    }

    public void removeFromQueue(RetrofitManager aRetrofitRequest) {
        requestList.remove(aRetrofitRequest);
    }

    //region Setters
    public void setOnRequestPermission(OnRequestPermission onRequestPermission) {
        this.onRequestPermission = onRequestPermission;
    }

    public void setState(RequestQueueState state) {
        this.state = state;
    }

    //endregion
}
