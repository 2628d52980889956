/*
 * Static holder that builds Retrofit instances for the access and advertising APIs. init must run
 * first. It stores the configuration and its callbacks, passes the app id and API key to AuthUtil,
 * builds two OkHttp clients and builds four Retrofit builders with lenient Gson converters.
 * createService attaches a client to the builder for the chosen Service and builds a new Retrofit
 * on each call. Because all state is static, a later init replaces it for every subsequent call.
 */
package sk.evlenex.isbase.rest;

import com.google.gson.GsonBuilder;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sk.evlenex.isbase.core.IsbaseConfiguration;
import sk.evlenex.isbase.rest.azetAuth.AuthUtil;

/**
 * Generate client to make rest calls from servers
 */
public class ServiceGenerator {

    /**
     * Taken from the configuration in init and reached by listeners through getMessageCallback.
     */
    public interface MessageCallback {
        /**
         * Callback which show messages for user.
         */
        void makeMessage(String aRequestType, int aActionTypeID, int aMessageRef);
    }

    /**
     * Both callbacks are copied from the configuration in init and are null before it runs.
     */
    private static MessageCallback messageCallback;
    private static RequestFailureListener requestFailureCallback;
    private static IsbaseConfiguration isbaseConfiguration;

    //region Http client builders
    private static Retrofit.Builder sAdBuilder;
    private static Retrofit.Builder sAccessBuilder;
    /**
     * Uses the base API URL without the version suffix, unlike the other advertising builders.
     */
    private static Retrofit.Builder sAdBaseUrlBuilder;
    /**
     * Same base URL and converter as sAdBuilder, but createService pairs it with
     * httpClientWithCache.
     */
    private static Retrofit.Builder sAdBuilderWithCacheSupport;
    /**
     * A single static instance, reused by every init call; initHttpClient sets its level.
     */
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    private static OkHttpClient httpClient;
    private static OkHttpClient httpClientWithCache;
    private static boolean clientSetupInitialized = false;

    public enum Service {
        ADVERTISING,
        ADVERTISING_CACHE_SUPPORT,
        ACCESS
    }

    /**
     * Called before init, this throws NullPointerException because the builders are still null.
     */
    public static Retrofit createService(Service aServiceType) {
        if (aServiceType == Service.ACCESS) {
            return sAccessBuilder.client(httpClient).build();
        } else if (aServiceType == Service.ADVERTISING) {
            return sAdBuilder.client(httpClient).build();
        } else {
            // Every other value goes to the cached client: ADVERTISING_CACHE_SUPPORT, and also
            // null, since neither comparison matches.
            return getRetrofitWithCache();
        }
    }

    /**
     * Unversioned base URL with the plain client.
     */
    public static Retrofit createServiceWithBaseUrl() {
        return sAdBaseUrlBuilder.client(httpClient).build();
    }

    /**
     * A supplied interceptor is added to the client chain before the logging interceptor, so it
     * sees requests first.
     */
    public static void init(IsbaseConfiguration aIsbaseConfiguration, Interceptor aInterceptor) {
        isbaseConfiguration = aIsbaseConfiguration;

        // AuthUtil is set up before any client or builder exists.
        AuthUtil.init(isbaseConfiguration.getAppId(), isbaseConfiguration.getApiKey());

        messageCallback = isbaseConfiguration.getMessageCallback();
        requestFailureCallback = isbaseConfiguration.getRequestFailureCallback();

        initHttpClient(isbaseConfiguration, aInterceptor);

        // setLenient lets Gson accept malformed JSON such as unquoted names or single-quoted
        // strings.
        sAdBuilder = new Retrofit.Builder().baseUrl(isbaseConfiguration.getBaseApiUrlWithApiVersion()).addConverterFactory(GsonConverterFactory.create(
                new GsonBuilder().setLenient().create()));

        sAccessBuilder = new Retrofit.Builder().baseUrl(isbaseConfiguration.getBaseAccessApiUrlWithApiVersion()).addConverterFactory(GsonConverterFactory.create(
                new GsonBuilder().setLenient().create()));

        sAdBaseUrlBuilder = new Retrofit.Builder().baseUrl(isbaseConfiguration.getBaseApiUrl()).addConverterFactory(GsonConverterFactory.create(
                new GsonBuilder().setLenient().create()));

        sAdBuilderWithCacheSupport = new Retrofit.Builder().baseUrl(isbaseConfiguration.getBaseApiUrlWithApiVersion())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
    }

    /**
     * Same as init with no extra interceptor.
     */
    public static void init(IsbaseConfiguration isbaseConfiguration) {
        init(isbaseConfiguration, null);
    }

    public static MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public static RequestFailureListener getRequestFailureCallback() {
        return requestFailureCallback;
    }

    /**
     * One builder produces both clients. The first build captures the shared settings, and the
     * cache interceptors and disk cache added afterwards reach only the second client.
     */
    private static void initHttpClient(IsbaseConfiguration aIsbaseConfiguration, Interceptor aInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Add interceptor if exists
        if (aInterceptor != null) {
            builder.addInterceptor(aInterceptor);
        }
        if (!aIsbaseConfiguration.isEnableSSLCheck()) {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // Install the all-trusting trust manager
            final SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                // Create an ssl socket factory with our all-trusting manager
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The 60-second connect, read and write timeouts are set before either build, so they
        // apply to both clients.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        // BODY logs headers and full bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        builder.addInterceptor(interceptor);
        // Built before the cache interceptors and cache are added, so httpClient neither caches
        // nor rewrites headers.
        httpClient = builder.build();

        // Also an application interceptor: only there does the offline only-if-cached request
        // reach the cache, so a stale cached response is served instead of a network call.
        builder.addInterceptor(new CacheInterceptor().REWRITE_CACHE_CONTROL_INTERCEPTOR);
        // As a network interceptor it rewrites network responses before OkHttp's cache decides
        // whether to store them, so the max-age set here governs storage.
        builder.addNetworkInterceptor(new CacheInterceptor().REWRITE_CACHE_CONTROL_INTERCEPTOR);

        // Cached responses go into a responses folder under the app cache directory.
        File cache = new File(IsbaseConfiguration.getApplicationContext().getCacheDir(), "responses");
        // 1024 * 1024 * 10 = 10,485,760 bytes, the most the cache holds.
        builder.cache(new Cache(cache, 1024 * 1024 * 10));

        httpClientWithCache = builder.build();
    }

    private static Retrofit getRetrofitWithCache() {
        return sAdBuilderWithCacheSupport.client(httpClientWithCache).build();
    }

    /**
     * Reads the stored configuration, so it throws NullPointerException before init.
     */
    public static String getBaseAccessApiUrlWithApiVersion() {
        return isbaseConfiguration.getBaseAccessApiUrlWithApiVersion();
    }
}
