/*
 * Retrieves the watch history of one advertisement as a list of loadable items. getRequestCall
 * refuses to build a call when no user is signed in. Otherwise it sends the ad id and the
 * SimpleSearch parameters to the history endpoint. The Result is a bare array of entries exposed
 * through getItems. Entries carry no server id, so each one's identity is built from its price,
 * message and timestamp.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AdHistoryRequest extends IsBaseAdvertisingRequest<AdHistoryRequest.Request, AdHistoryRequest.Result> {

    private final long id;

    public AdHistoryRequest(Request request, long id) {
        super(request, AdHistoryRequest.Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        // Checked when the call is built, not in the constructor, so a request created while
        // signed out fails only once getRequestCall runs.
        if (SignedUser.get() == null) {
            throw new IllegalArgumentException("Signed user required.");
        }
        return getServiceClient().getAdWatchHistory(id, getParams());
    }

    public static class Request extends SimpleSearch {
    }

    /**
     * The data is a JSON array, so the list from getData() is handed back unchanged as the
     * loadable items.
     */
    public static class Result extends BaseResult<ArrayList<Result.Data>> implements BaseLoadableData<Result.Data> {

        @Override
        public List<Data> getItems() {
            return getData();
        }

        public static class Data implements LoadableItem {
            @SerializedName("message")
            private String message;

            @SerializedName("price")
            private String price;

            @SerializedName("timestamp")
            private long timestamp;

            @Override
            public boolean compareContentTo(LoadableItem item) {
                return getIdentifier().equals(item.getIdentifier());
            }

            @Override
            public boolean compareIdTo(LoadableItem item) {
                return getUniqueId().equals(item.getUniqueId());
            }

            @Override
            public String getIdentifier() {
                // Concatenated without separators. For example, price "10", message "ok" and
                // timestamp 5 give "10ok5". Because getUniqueId returns this same string,
                // compareIdTo and compareContentTo always agree.
                return price + message + timestamp;
            }

            public String getMessage() {
                return message;
            }

            public String getPrice() {
                return price;
            }

            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public String getUniqueId() {
                return getIdentifier();
            }
        }
    }
}
