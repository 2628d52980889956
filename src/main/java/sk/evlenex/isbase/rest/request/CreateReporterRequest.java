/*
 * Builds and sends the signed request that creates a saved search report. createParams fills a
 * Request with a name, an email, a frequency, an optional hash and a ReporterSearch converted from
 * a Search, then writes the category into that search's filter. getRequestCall hands the params to
 * the service client's createReport call. ReporterSearch holds page, order, limit, thumb and
 * status, plus a filter map that keeps the category under the "category" key. The reply's Data
 * carries a hash and a count, and Gson reads and writes every field by its SerializedName key.
 */
package sk.evlenex.isbase.rest.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class CreateReporterRequest extends IsBaseAdvertisingRequest<CreateReporterRequest.Request, CreateReporterRequest.Result> {

    public CreateReporterRequest(Request request) {
        super(request, Result.class);
    }

    public static class Request extends SignedParams {

        @SerializedName("hash")
        private long hash;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("search")
        private ReporterSearch search;

        /**
         * Boxed Integer, so the frequency may be left null.
         */
        @SerializedName("frequency")
        private Integer frequency;

        public String getEmail() {
            return email;
        }

        public Integer getFrequency() {
            return frequency;
        }

        public long getHash() {
            return hash;
        }

        public String getName() {
            return name;
        }

        public ReporterSearch getSearch() {
            return search;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFrequency(Integer frequency) {
            this.frequency = frequency;
        }

        public void setHash(long hash) {
            this.hash = hash;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSearch(ReporterSearch search) {
            this.search = search;
        }
    }

    protected static class ReporterSearch {

        public static final String PARAM_KEYWORD = "keyword";
        @SerializedName("page")
        private Integer page = 1;
        @SerializedName("filter")
        private HashMap<String, Object> filter = new HashMap<>();
        @SerializedName("order")
        private Integer order;
        @SerializedName("limit")
        private Integer limit;
        @SerializedName("thumb")
        private String thumb;
        @SerializedName("status")
        private String status;

        /**
         * Copies page, order, filter, limit, thumb and status from the given search. It then
         * writes the category back into the filter only when the category is nonzero. For category
         * 0 the filter keeps whatever the search's map already holds.
         */
        public ReporterSearch(SimpleSearch search) {
            filter.put("category", 0L);
            this.page = search.getPage();
            this.order = search.getOrder();
            this.filter = search.getFilter();
            this.limit = search.getLimit();
            this.thumb = search.getThumb();
            this.status = search.getStatus();
            long categoryId = search.getCategoryFromFilter();
            if (categoryId != 0L) {
                setCategoryToFilter(categoryId);
            }
        }

        /**
         * Accepts any Search, not only another ReporterSearch. It returns false as soon as order
         * or page differ, then compares the filter maps. A null filter here matches only a null
         * filter on the other side. Limit, thumb and status play no part in the result.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Search)) {
                return false;
            }

            Search that = (Search) o;

            if (order != that.getOrder()) {
                return false;
            }

            if (page != that.getPage()) {
                return false;
            }

            return filter != null ? filter.equals(that.getFilter()) : that.getFilter() == null;

        }

        /**
         * Casts the stored value to Long. A missing key gives null, and a value of another type,
         * such as an Integer, throws ClassCastException.
         */
        public Long getCategoryFromFilter() {
            return (Long) getFilter().get("category");
        }

        public Map<String, Object> getFilter() {
            return filter;
        }

        public Integer getLimit() {
            return this.limit;
        }

        public Integer getOrder() {
            return this.order;
        }

        public Integer getPage() {
            return this.page;
        }

        public String getStatus() {
            return status;
        }

        public String getThumb() {
            return this.thumb;
        }

        public void setCategoryToFilter(Long categoryId) {
            getFilter().put("category", categoryId);
        }

        /**
         * Merges into the current map: keys present in both take the new value and all other keys
         * stay. Use setFilterInstance to replace the whole map.
         */
        public void setFilter(Map<String, Object> map) {
            filter.putAll(map);
        }

        public void setFilterInstance(HashMap<String, Object> filter) {
            this.filter = filter;
        }

        public void setFilterValue(String key, Object value) {
            filter.put(key, value);
        }

        public void setLimit(Integer limit) {
            this.limit = limit;
        }

        public void setOrder(Integer order) {
            this.order = order;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumb(int width, int height) {
            setThumb(width, 0, height);
        }

        public void setThumbString(String thumb) {
            this.thumb = thumb;
        }

        /**
         * Merges the given map into the filter; with remove true the filter is cleared first.
         */
        public void setFilter(Map filter, boolean remove) {
            // The clear has to run before the merge, otherwise the old entries would remain next
            // to the new ones.
            if (remove) {
                this.filter.clear();
            }
            setFilter(filter);
        }

        /**
         * Joins the three numbers with slashes and Base64-encodes the bytes without line breaks.
         * For example, fit 1, width 200 and height 100 gives the text "1/200/100" before encoding.
         */
        public void setThumb(int fit_method, int width, int height) {
            this.thumb = Base64.encodeToString((fit_method + "/" + width + "/" + height).getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * The reply payload: the hash and count that the server returns for the report.
     */
    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            @SerializedName("hash")
            private long hash;

            @SerializedName("count")
            private long count;

            public long getCount() {
                return count;
            }

            public long getHash() {
                return hash;
            }
        }
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().createReport(this.getParams());
    }

    /**
     * A zero hash is skipped, which leaves the field at its default. The search must not be null,
     * because it is read both for conversion and for its category. After conversion, the category
     * is always written into the new filter, so the last line decides the category that is sent.
     */
    public static Request createParams(long hash, String name, String email, Integer frequency, Search search) {
        Request params = new Request();

        if (hash != 0) {
            params.setHash(hash);
        }

        params.setName(name);
        params.setEmail(email);
        params.setFrequency(frequency);
        params.setSearch(getReporterFromSearch(search));
        params.getSearch().setCategoryToFilter(search.getCategoryFromFilter());

        return params;
    }

    private static ReporterSearch getReporterFromSearch(Search search) {
        return new ReporterSearch(search);
    }

}
