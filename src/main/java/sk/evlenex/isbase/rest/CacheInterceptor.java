/*
 * Rewrites Cache-Control headers according to connectivity so OkHttp's response cache can serve
 * data. Online, the request passes unchanged and the response is stamped cacheable for a
 * resource-configured number of seconds. Offline, the request asks only for cached data up to four
 * weeks stale, and the same directive is put on the response.
 */
package sk.evlenex.isbase.rest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sk.evlenex.isbase.R;
import sk.evlenex.isbase.core.IsbaseConfiguration;
import sk.evlenex.isbase.util.Utils;

public class CacheInterceptor {
    /**
     * Each CacheInterceptor instance creates its own interceptor object, so the application and
     * network chains of the cached client each get a separate one.
     */
    public final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Connectivity is checked on every pass, so the branch follows the network state at
            // the moment of each call.
            if (Utils.isNetworkAvailable()) {
                // max-age is read in seconds, so the cache_time resource is taken as seconds.
                int time = IsbaseConfiguration.getApplicationContext().getResources().getInteger(R.integer.cache_time);
                Request request = chain.request().newBuilder().build();
                Response response = chain.proceed(request);

                return response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + time)
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                Request request = chain.request().newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
                // When nothing suitable is cached, OkHttp answers an only-if-cached request with a
                // 504 response instead of going to the network.
                Response response = chain.proceed(request);

                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };
}
