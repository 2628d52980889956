/*
 * Loads the ads that belong to one reporter, whose id is passed separately to getReportersAds next
 * to an empty SimpleSearch request. The reply's Data carries display fields (button, count, email,
 * icon, name), the reporter's saved search as a ReporterSearch, and the list of AdPreview items.
 * Result exposes that list through BaseLoadableData.getItems, so a loader can page through it.
 * ReportersRequest.Reporter's constructor takes a ReporterSearch, so a reporter built from this
 * data reuses it.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ReportersAdsRequest extends IsBaseAdvertisingRequest<ReportersAdsRequest.Request, ReportersAdsRequest.Result> {
    /**
     * Passed to getReportersAds as a separate argument. The Request's own id field is not
     * involved.
     */
    private Long id;

    public ReportersAdsRequest(Long id) {
        // The Request always starts as a fresh SimpleSearch with nothing set by this class.
        super(new Request(), Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getReportersAds(id, getParams());
    }

    /**
     * Parsed from the "search" key of the reply. ReportersRequest.Reporter's constructor accepts
     * it and wraps it in a Search.
     */
    public static class ReporterSearch {
        @SerializedName("category")
        private Long category;

        @SerializedName("filter")
        private HashMap<String, Object> filter;

        /**
         * Gson uses an available no-argument constructor, so a parsed object without a "filter"
         * key still has an empty map instead of null.
         */
        public ReporterSearch() {
            filter = new HashMap<>();
        }

        public Long getCategory() {
            return category;
        }

        public HashMap<String, Object> getFilter() {
            return filter;
        }
    }

    public static class Request extends SimpleSearch {
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    public static class Result extends BaseResult<Result.Data> implements BaseLoadableData<AdPreview> {
        @Override
        public ArrayList<AdPreview> getItems() {
            // Falls back to an empty list only when the whole data block is missing. If data is
            // present but "advertisements" is absent, this returns null.
            if (getData() != null) {
                return getData().getReporters();
            }
            return new ArrayList<>();
        }

        public static class Data extends BaseData {
            @SerializedName("button")
            private String button;

            @SerializedName("count")
            private int count;

            @SerializedName("email")
            private String email;

            @SerializedName("icon")
            private String icon;

            @SerializedName("name")
            private String name;

            @SerializedName("search")
            private ReporterSearch search;

            /**
             * Parsed from the "advertisements" key.
             */
            @SerializedName("advertisements")
            private ArrayList<AdPreview> advertisements;

            public String getButton() {
                return button;
            }

            public int getCount() {
                return count;
            }

            public String getEmail() {
                return email;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns the "advertisements" list, whatever the getter's name suggests.
             */
            public ArrayList<AdPreview> getReporters() {
                return advertisements;
            }

            public ReporterSearch getSearch() {
                return search;
            }
        }
    }
}
