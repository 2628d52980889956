/*
 * Removes message threads by id. Callers collect the ids on a Request, which serializes them as
 * "data" → "communications". getRequestCall sends them through removeThread, but only when a user
 * is logged in. The Result lists which ids were removed and which failed. The trash and restore
 * requests subclass both nested types.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class RemoveThreadRequest extends IsBaseAdvertisingRequest<RemoveThreadRequest.Request, RemoveThreadRequest.Result> {
    public RemoveThreadRequest(RemoveThreadRequest.Request request) {
        super(request, RemoveThreadRequest.Result.class);
    }

    @Override
    public Call<RemoveThreadRequest.Result> getRequestCall() {
        // The login state is checked when the call is built, not at construction, so a request
        // created while logged in fails here if the user has since logged out.
        if (SignedUser.isLoggedIn()) {
            return getServiceClient().removeThread(getParams());
        }
        // Thrown instead of returning a call, so callers must handle this exception or check
        // SignedUser.isLoggedIn() first.
        throw new IllegalArgumentException("Signed user required.");
    }

    public static class Request extends SignedParams {
        /**
         * Final and created eagerly, so both add methods can always append to the list.
         */
        @SerializedName("data")
        private final Data data = new Data();

        /**
         * Appends to the list with no deduplication; adding 5 twice sends [5, 5].
         */
        public void addThreadId(long threadId) {
            data.communications.add(threadId);
        }

        /**
         * Keeps the incoming order after any ids already present. A null list makes
         * ArrayList.addAll throw NullPointerException.
         */
        public void addThreadIds(List<Long> threadIds) {
            data.communications.addAll(threadIds);
        }

        public static class Data {
            @SerializedName("communications")
            private List<Long> communications = new ArrayList<>();

        }
    }

    /**
     * The server's answer is split into two id lists. Either one is null if its key is missing
     * from the response.
     */
    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            @SerializedName("errorThreads")
            private List<Long> errorThreads;

            @SerializedName("removedThreads")
            private List<Long> removedThreads;

            public List<Long> getErrorThreads() {
                return errorThreads;
            }

            public List<Long> getRemovedThreads() {
                return removedThreads;
            }
        }
    }
}
