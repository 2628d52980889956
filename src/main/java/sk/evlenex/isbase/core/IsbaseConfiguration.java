/*
 * Holds the API settings and callbacks the library is configured with, collected through the
 * fluent Builder and fixed once built because every instance field is final. Building also has
 * side effects: the constructor stores the application context in a static field and passes it to
 * IsBasePrefs.init, so build(Context) must run before IsBasePrefs or getApplicationContext are
 * used. The static context is shared by all instances, so the context of the most recently built
 * configuration is the one in effect.
 */
package sk.evlenex.isbase.core;

import android.content.Context;

import sk.evlenex.isbase.rest.RequestFailureListener;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.util.Logger;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IsbaseConfiguration {

    private final String apiKey;
    private final String appId;
    private final String baseAccessApiUrl;
    private final String baseAccessApiVersion;
    private final String baseApiUrl;
    private final String baseApiVersion;
    private final boolean enableSSLCheck;
    private final ServiceGenerator.MessageCallback messageCallback;
    private final RequestFailureListener requestFailureListener;

    // Static rather than per instance, so it can be read without holding a configuration, and each
    // build overwrites it.
    private static Context applicationContext;

    /**
     * Returns application context initialized in {@link IsbaseConfiguration#IsbaseConfiguration(Context, Builder)}
     *
     * @return application context
     */
    public static Context getApplicationContext() {
        // Null until a configuration has been built; throws RuntimeException instead of returning
        // null.
        if (applicationContext == null) {
            Logger.e(IsbaseConfiguration.class.getSimpleName(), "Context was not initialize,or context got lost", new NullPointerException());
            throw new RuntimeException("Context cant be null!");
        }
        return applicationContext;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseAccessApiUrl() {
        return baseAccessApiUrl;
    }

    /**
     * Returns BaseAccessApiUrl with baseAccessApiVersion defined in this configuration
     *
     * @return baseAccessApiUrl/vBaseAccessApiVersion/
     */
    public String getBaseAccessApiUrlWithApiVersion() {
        // Joins the parts with a literal /v and a trailing slash, e.g. url X and version 2 give
        // X/v2/; an unset part appears as the text null, e.g. X/vnull/.
        return baseAccessApiUrl + "/v" + baseAccessApiVersion + "/";
    }

    public String getBaseAccessApiVersion() {
        return baseAccessApiVersion;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    /**
     * Returns baseApiUrl with apiVersion defined in this configuration
     *
     * @return baseApiUrl/vBaseApiVersion/
     */
    public String getBaseApiUrlWithApiVersion() {
        // Same shape as the access URL but built from baseApiUrl and baseApiVersion: X and 3 give
        // X/v3/.
        return baseApiUrl + "/v" + baseApiVersion + "/";
    }

    public String getBaseApiVersion() {
        return baseApiVersion;
    }

    public ServiceGenerator.MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public RequestFailureListener getRequestFailureCallback() {
        return requestFailureListener;
    }

    public boolean isEnableSSLCheck() {
        return enableSSLCheck;
    }

    private IsbaseConfiguration(Context context, Builder builder) {
        // Keeps the application context rather than the context passed in, and initialises
        // IsBasePrefs with it before any field is copied.
        applicationContext = context.getApplicationContext();
        IsBasePrefs.init(applicationContext);
        // Values are copied from the builder once, so later setter calls on the same builder do
        // not change this configuration.
        this.appId = builder.appId;
        this.apiKey = builder.apiKey;

        this.baseApiUrl = builder.baseApiUrl;
        this.baseAccessApiUrl = builder.baseAccessApiUrl;
        this.enableSSLCheck = builder.enableSSLCheck;
        this.baseAccessApiVersion = builder.baseAccessApiVersion;
        this.baseApiVersion = builder.baseApiVersion;

        this.messageCallback = builder.messageCallback;
        this.requestFailureListener = builder.requestFailureListener;
    }

    public static final class Builder {
        private String apiKey;
        private String appId;
        private String baseAccessApiUrl;
        private String baseAccessApiVersion;
        private String baseApiUrl;
        private String baseApiVersion;
        /**
         * Stays false unless setEnableSSLCheck is called; the other builder fields default to
         * null.
         */
        private boolean enableSSLCheck;
        private ServiceGenerator.MessageCallback messageCallback;
        private RequestFailureListener requestFailureListener;

        public Builder() {
        }

        public IsbaseConfiguration build(Context context) {
            // Rejects null before the constructor would call getApplicationContext on it; one
            // builder can be built more than once, each build resetting the static context.
            if (context == null) {
                throw new RuntimeException("Context cant be null!");
            }
            return new IsbaseConfiguration(context, this);
        }

        public Builder setApiKey(String val) {
            // Each setter returns this so calls can be chained; no value is validated here.
            this.apiKey = val;
            return this;
        }

        public Builder setAppId(String val) {
            this.appId = val;
            return this;
        }

        public Builder setBaseAccessApiUrl(String val) {
            this.baseAccessApiUrl = val;
            return this;
        }

        public Builder setBaseAccessApiVersion(String val) {
            this.baseAccessApiVersion = val;
            return this;
        }

        public Builder setBaseApiUrl(String val) {
            this.baseApiUrl = val;
            return this;
        }

        public Builder setBaseApiVersion(String val) {
            this.baseApiVersion = val;
            return this;
        }

        public Builder setEnableSSLCheck(boolean val) {
            this.enableSSLCheck = val;
            return this;
        }

        public Builder setMessageCallback(ServiceGenerator.MessageCallback val) {
            this.messageCallback = val;
            return this;
        }

        public Builder setRequestFailureListener(RequestFailureListener val) {
            this.requestFailureListener = val;
            return this;
        }
    }

}
