/*
 * Lists the user's reporters by sending a SimpleSearch, plus an optional "hash", through
 * getReporters. The reply's Data holds display fields (button, count, icon) and a list of Reporter
 * items. Result.getItems hands that list to list loaders through BaseLoadableData. Each Reporter
 * implements LoadableItem, so a list can match rows by id and detect changed content by comparing
 * identifier strings.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ReportersRequest extends IsBaseAdvertisingRequest<ReportersRequest.Request, ReportersRequest.Result> {
    public ReportersRequest(Request request) {
        super(request, Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getReporters(getParams());
    }

    public static class Request extends SimpleSearch {
        /**
         * Serialized under "hash". It stays null unless setHash is called before the call is
         * built.
         */
        @SerializedName("hash")
        private String hash;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }

    public static class Result extends BaseResult<Result.Data> implements BaseLoadableData<Result.Reporter> {
        @Override
        public List<Reporter> getItems() {
            // An empty list comes back only when data itself is null. If "reporters" is missing,
            // getReporters() returns null.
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

            @SerializedName("icon")
            private String icon;

            /**
             * Filled by Gson from "reporters". Each element goes through Gson, not the Reporter
             * constructor below.
             */
            @SerializedName("reporters")
            private List<Reporter> reporters;

            public String getButton() {
                return button;
            }

            public int getCount() {
                return count;
            }

            public String getIcon() {
                return icon;
            }

            public List<Reporter> getReporters() {
                return reporters;
            }
        }

        /**
         * List identity rests on id alone; a change to name, count or frequency is changed content
         * (the list redraws the row).
         */
        public static class Reporter implements LoadableItem {

            @SerializedName("frequency")
            private int frequency;

            @SerializedName("id")
            private long id;

            @SerializedName("is_enabled")
            private boolean is_enabled;

            @SerializedName("name")
            private String name;

            @SerializedName("email")
            private String email;

            /**
             * Typed as Search here, while ReportersAdsRequest supplies a ReporterSearch. The
             * constructor bridges the two by wrapping.
             */
            @SerializedName("search")
            private Search search;

            @SerializedName("count")
            private int count;

            /**
             * Builds a Reporter in code rather than from JSON. Frequency stays 0 and is_enabled
             * stays false, so isActive() is true for such an object until setFrequency changes it.
             */
            public Reporter(long id, String name, String email, int count, ReportersAdsRequest.ReporterSearch reporterSearch) {
                this.id = id;
                this.name = name;
                this.email = email;
                // A new Search is created for each Reporter, and the given ReporterSearch is
                // handed to it through setSearch.
                this.search = new Search();
                this.search.setSearch(reporterSearch);
                this.count = count;
            }

            @Override
            public boolean compareContentTo(LoadableItem item) {
                return getIdentifier().equals(item.getIdentifier());
            }

            @Override
            public boolean compareIdTo(LoadableItem item) {
                return getUniqueId().equals(item.getUniqueId());
            }

            public int getCount() {
                return count;
            }

            public String getEmail() {
                return email;
            }

            public int getFrequency() {
                return frequency;
            }

            public long getId() {
                return id;
            }

            @Override
            public String getIdentifier() {
                return getUniqueId() + name + count + frequency;
            }

            public String getName() {
                return name;
            }

            public Search getSearch() {
                return search;
            }

            @Override
            public String getUniqueId() {
                return String.valueOf(id);
            }

            /**
             * Any frequency except 2 counts as active: 0 and 1 give true, 2 gives false.
             */
            public boolean isActive() {
                return frequency != 2;
            }

            /**
             * Changing the frequency changes getIdentifier's result, so compareContentTo reports
             * the row as changed.
             */
            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public void setSearch(Search search) {
                this.search = search;
            }
        }
    }
}
