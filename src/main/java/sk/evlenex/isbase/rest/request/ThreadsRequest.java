/*
 * Lists the user's message threads page by page and reports new-message counts. Request adds a
 * thread type to the paging fields from SimpleSearch and clears the filter, and getRequestCall
 * sends it to the service client's getThreadList. Result implements BaseLoadableData, so list
 * loaders take the thread previews from getItems. Data also exposes the total count, the page and
 * two new-message counters read from a nested MessageCount object.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.ThreadPreview;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ThreadsRequest extends IsBaseAdvertisingRequest<ThreadsRequest.Request, ThreadsRequest.Result> {

    public ThreadsRequest(Request params) {
        super(params, Result.class);
    }

    public static class Request extends SimpleSearch {

        @SerializedName("type")
        private int type;

        public Request() {
            // Thread lists are sent with no filter; type starts at 0 until setType is called.
            filter = null;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class Result extends BaseResult<Result.Data> implements BaseLoadableData<ThreadPreview> {

        public class Data extends BaseData {
            @SerializedName("count")
            private int count;

            @SerializedName("newMessagesCount")
            private MessageCount newMessagesCount;

            @SerializedName("page")
            private int page;

            @SerializedName("threads")
            private ArrayList<ThreadPreview> threads;

            public int getCount() {
                return count;
            }

            public int getMyBazarCount() {
                // Reads through newMessagesCount without a check, so this and getMyPurchasesCount
                // need the reply to contain the newMessagesCount object.
                return newMessagesCount.myBazar;
            }

            public int getMyPurchasesCount() {
                return newMessagesCount.myPurchases;
            }

            public int getPage() {
                return page;
            }

            public ArrayList<ThreadPreview> getThreads() {
                return threads;
            }
        }

        /**
         * Holds the two counters of the newMessagesCount object; only Data reads its fields.
         */
        private class MessageCount {

            @SerializedName("myBazar")
            private int myBazar;

            @SerializedName("myPurchases")
            private int myPurchases;
        }

        @Override
        public List<ThreadPreview> getItems() {
            // Hands list loaders the thread previews of the current page as returned by Data.
            return getData().getThreads();
        }
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getThreadList(getParams());
    }
}
