/*
 * Loads one page of blocked contacts. The SimpleSearch parameters, with their filter cleared, go
 * to the blocked-users list endpoint. The Result implements BaseLoadableData, and getItems hands
 * out the blocked user previews held in its Data.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.BlockedContactPreview;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class BlockedContactsRequest extends IsBaseAdvertisingRequest<BlockedContactsRequest.Request, BlockedContactsRequest.Result> {

    public BlockedContactsRequest(Request blockedContactsRequest) {
        super(blockedContactsRequest, Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getBlockedUsersList(getParams());
    }

    public static class Request extends SimpleSearch {
        public Request() {
            // Clears the filter inherited from SimpleSearch, so this list request carries no
            // filter value.
            this.filter = null;
        }
    }

    public static class Result extends BaseResult<Result.Data> implements BaseLoadableData<BlockedContactPreview> {

        public static class Data extends BaseData {
            @SerializedName("count")
            private int count;

            @SerializedName("page")
            private int page;

            @SerializedName("blockedUsers")
            private ArrayList<BlockedContactPreview> blockedUsers;

            public ArrayList<BlockedContactPreview> getBlockedUsers() {
                return blockedUsers;
            }

            public int getCount() {
                return count;
            }

            public int getPage() {
                return page;
            }
        }

        /**
         * Returns the parsed preview list. The count and page beside it in Data report the paging
         * position.
         */
        @Override
        public List<BlockedContactPreview> getItems() {
            return getData().getBlockedUsers();
        }
    }

}
