/*
 * Asks the server to unblock one or more users, identified by hash, and reports for each hash
 * whether it worked. Callers build a Request, add hashes with addUserHash or addUserHashes, then
 * pass it to the constructor. The hashes are sent as a blockedUsers list wrapped in a data object,
 * and getRequestCall refuses to build the call unless a user is signed in. The reply splits the
 * hashes into success and error lists and lists the unblocked communications, each with its thread
 * ids and pair hash.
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

public class UnblockUserRequest extends IsBaseAdvertisingRequest<UnblockUserRequest.Request, UnblockUserRequest.Result> {

    public static class Request extends SignedParams {

        public static class Data {

            @SerializedName("blockedUsers")
            private List<String> blockedUsers;

            public Data() {
                // Starts empty so hashes can be added at once; a Request with no hashes still
                // sends an empty list.
                this.blockedUsers = new ArrayList<>();
            }
        }

        @SerializedName("data")
        private final Data data;

        public Request() {
            data = new Data();
        }

        public void addUserHash(String userHash) {
            // Duplicates are not filtered, so the same hash added twice is sent twice.
            data.blockedUsers.add(userHash);
        }

        public void addUserHashes(List<String> userHashes) {
            // Appends in the given order; a null list makes ArrayList.addAll throw
            // NullPointerException.
            data.blockedUsers.addAll(userHashes);
        }
    }

    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            /**
             * Inner class of Data, giving one entry for each element of the communications array
             * in the reply.
             */
            public class UnblockedCommunication implements Serializable {

                @SerializedName("ids")
                private List<Long> affectedThreadsIds;

                @SerializedName("idCommunication")
                private long idCommunication;

                @SerializedName("pairHash")
                private String pairHash;

                public List<Long> getAffectedThreadsIds() {
                    return affectedThreadsIds;
                }

                public long getIdCommunication() {
                    return idCommunication;
                }

                public String getPairHash() {
                    return pairHash;
                }
            }

            @SerializedName("errorHashes")
            private List<String> errorHashes;

            @SerializedName("successHashes")
            private List<String> successHashes;

            @SerializedName("communications")
            private List<UnblockedCommunication> unblockedCommunications;

            public List<String> getErrorHashes() {
                return errorHashes;
            }

            public List<String> getSuccessHashes() {
                return successHashes;
            }

            public List<UnblockedCommunication> getUnblockedCommunications() {
                return unblockedCommunications;
            }
        }
    }

    public UnblockUserRequest(Request params) {
        super(params, Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // The check runs when the call is built, not in the constructor, so a Request can be
        // prepared before sign-in but can only be sent after it.
        if (!SignedUser.isLoggedIn()) {
            throw new IllegalArgumentException("Signed user required.");
        }

        return getServiceClient().unblockUsers(getParams());
    }
}
