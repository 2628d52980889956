/*
 * Server response for a list of ads. Data holds the parsed page, count, search, presentation
 * strings and status counts. The outer class exposes the ads and status counts to callers through
 * AdsData, never returning null for either.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.util.Logger;

public class AdsResponse extends BaseResult<AdsResponse.Data> implements AdsData<AdPreview> {

    /**
     * Extends BaseData, so the emptyText from the JSON is available through getErrorText.
     */
    public static class Data extends BaseData {
        @SerializedName("count")
        private int count;
        @SerializedName("searchTitle")
        private String searchTitle;
        @SerializedName("advertisements")
        private ArrayList<AdPreview> advertisements;
        @SerializedName("statusCount")
        private StatusCount statusCount;
        @SerializedName("search")
        private Search search;
        @SerializedName("page")
        private int page;
        @SerializedName("icon")
        private String icon;
        @SerializedName("button")
        private String button;

        public ArrayList<AdPreview> getAdvertisements() {
            return advertisements;
        }

        public String getButton() {
            return button;
        }

        public int getCount() {
            return count;
        }

        public String getIcon() {
            return icon;
        }

        public int getPage() {
            return page;
        }

        public Search getSearch() {
            return search;
        }

        public String getSearchTitle() {
            return searchTitle;
        }

        public StatusCount getStatusCount() {
            return statusCount;
        }
    }


    @Override
    public StatusCount getStatusCount() {
        if (getData() == null || getData().getStatusCount() == null) {
            Logger.d(AdsResponse.class.getSimpleName(), "getData is null, returned default value of StatusCount");
            // A missing value yields a new default StatusCount on every call and logs a debug
            // message.
            return new StatusCount();
        }
        return getData().getStatusCount();
    }

    @Override
    public ArrayList<AdPreview> getItems() {
        // A new empty list is returned when data or advertisements are absent. Otherwise it
        // returns the parsed list itself, so changes to it also change Data.
        if (getData() == null || getData().advertisements == null) {
            return new ArrayList<>();
        } else {
            return getData().advertisements;
        }
    }
}
