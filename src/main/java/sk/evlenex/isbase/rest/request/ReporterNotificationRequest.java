/*
 * Updates the notification frequency of one reporter, whose id is passed separately to
 * putReporterNotification. The body holds "frequency" and an optional "hash". AnonRequest is a
 * Request that sets the hash in its constructor, so callers pick the subclass depending on whether
 * the hash should be sent.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ReporterNotificationRequest extends
        IsBaseAdvertisingRequest<ReporterNotificationRequest.Request,
                ReporterNotificationRequest.Result> {

    /**
     * Sent as its own argument to putReporterNotification, outside the serialized params.
     */
    private final long id;

    public ReporterNotificationRequest(Request request, long id) {
        super(request, Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().putReporterNotification(id,
                getParams());
    }

    /**
     * Same body as Request, with the hash filled in at construction.
     */
    public static class AnonRequest extends Request {
        public AnonRequest(Long hash, int frequency) {
            super(frequency);
            setHash(hash);
        }
    }

    public static class Request extends SignedParams {
        @SerializedName("frequency")
        private int frequency;

        @SerializedName("hash")
        private Long hash;

        /**
         * The hash starts null and is only set through setHash.
         */
        public Request(int frequency) {
            this.frequency = frequency;
            this.hash = null;
        }

        /**
         * Can be called after construction on either class, which replaces any hash set earlier.
         */
        public void setHash(Long hash) {
            this.hash = hash;
        }
    }

    public static class Result extends BaseResult {

    }
}
