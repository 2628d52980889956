/*
 * Blocks the users behind one or more message threads. The caller creates a Request and adds
 * thread ids one at a time or as a list. getRequestCall first confirms a user is logged in, then
 * sends the ids under data.communications. The response splits the ids into succeeded and failed
 * lists. It also lists the affected communications, each with its thread ids, communication id and
 * pair hash.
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

public class BlockUserRequest extends IsBaseAdvertisingRequest<BlockUserRequest.Request, BlockUserRequest.Result> {

    public BlockUserRequest(Request request) {
        super(request, Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // Checked when the call is built, so a signed-out caller gets an IllegalArgumentException
        // and no call object.
        if (!SignedUser.isLoggedIn()) {
            throw new IllegalArgumentException("Signed user required.");
        }

        return getServiceClient().blockUsers(getParams());
    }

    public static class Request extends SignedParams {

        @SerializedName("data")
        private final BlockUserRequest.Request.Data data;

        public Request() {
            this.data = new BlockUserRequest.Request.Data();
        }

        /**
         * Appends without any duplicate check, so adding the same thread twice sends its id twice.
         */
        public void addThreadId(long threadId) {
            this.data.communications.add(threadId);
        }

        /**
         * Appends the list's elements in their order; a null list makes ArrayList.addAll throw
         * NullPointerException.
         */
        public void addThreadIds(List<Long> threadIds) {
            this.data.communications.addAll(threadIds);
        }

        public static class Data {
            /**
             * Initialised at declaration, so the add methods work on a fresh Request without a
             * null check.
             */
            @SerializedName("communications")
            private List<Long> communications = new ArrayList<>();
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public Result() {
        }

        public static class Data implements Serializable {

            /**
             * The Java names differ from the wire keys: "successIds" fills removedThreads and
             * "errorIds" fills errorThreads.
             */
            @SerializedName("successIds")
            private List<Long> removedThreads;
            @SerializedName("errorIds")
            private List<Long> errorThreads;
            @SerializedName("communications")
            private List<BlockUserRequest.Result.Data.BlockedCommunication> blockedCommunications;

            public List<Long> getRemovedThreads() {
                return this.removedThreads;
            }

            public List<Long> getErrorThreads() {
                return this.errorThreads;
            }

            public List<BlockUserRequest.Result.Data.BlockedCommunication> getBlockedCommunications() {
                return this.blockedCommunications;
            }

            public class BlockedCommunication implements Serializable {

                @SerializedName("ids")
                private List<Long> affectedThreadsIds;
                @SerializedName("idCommunication")
                private long idCommunication;
                @SerializedName("pairHash")
                private String pairHash;

                public List<Long> getAffectedThreadsIds() {
                    return this.affectedThreadsIds;
                }

                public long getIdCommunication() {
                    return this.idCommunication;
                }

                public String getPairHash() {
                    return this.pairHash;
                }
            }
        }
    }
}
