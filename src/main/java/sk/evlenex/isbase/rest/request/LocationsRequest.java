/*
 * Looks up locations near a GPS point. The Request carries a limit and a filter object with lat
 * and lon, and getRequestCall sends it to the service client's locations call. The reply's Data
 * holds a count and a list of Long values under "locations".
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class LocationsRequest extends IsBaseAdvertisingRequest<LocationsRequest.Request, LocationsRequest.Result> {

    public LocationsRequest(Request request) {
        super(request, Result.class);
    }

    public static class Request extends SignedParams {
        /**
         * Both fields are final and set only here. Latitude comes before longitude, so lat 48.1
         * with lon 17.1 is serialized as filter {"lat":48.1,"lon":17.1}, and swapping the
         * arguments would move the point.
         */
        public Request(long limit, double lat, double lon) {
            this.limit = limit;
            filter = new LocationGPS(lat, lon);
        }

        @SerializedName("limit")
        private final long limit;
        @SerializedName("filter")
        private final LocationGPS filter;

        public static class LocationGPS {
            @SerializedName("lat")
            private double lat;
            @SerializedName("lon")
            private double lon;

            public LocationGPS(double lat, double lon) {
                this.lat = lat;
                this.lon = lon;
            }
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * The count and the list arrive as separate values from the reply, and nothing here
             * checks that they agree.
             */
            @SerializedName("count")
            private long count;
            @SerializedName("locations")
            private List<Long> locations;

            public long getCount() {
                return count;
            }

            public List<Long> getLocations() {
                return locations;
            }
        }
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().locations(this.getParams());
    }

}
