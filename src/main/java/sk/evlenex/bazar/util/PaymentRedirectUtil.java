/*
 * Opens a link outside the app. It prefers a Chrome Custom Tab with the app's blue toolbar and
 * falls back to an ACTION_VIEW chooser when the Custom Tabs service cannot be bound. Binding is
 * asynchronous, so the tab is built and launched inside the connection callback, which then
 * unbinds itself.
 */
package sk.evlenex.bazar.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.R;

import androidx.core.content.ContextCompat;

public class PaymentRedirectUtil extends BaseObject {

    /**
     * Opens link one of two ways: through the callback below, or through a system chooser when
     * bindCustomTabsService returns false. Either way, link must parse as a URI.
     */
    public static void redirectToExternalBrowser(final Activity activity, final String link) {
        // The return value only reports whether binding started. The tab opens later, in
        // onCustomTabsServiceConnected, and a false result sends control to the chooser below.
        boolean isCustomTabSupported = CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(activity, R.color.bazar_blue_base_color));
                CustomTabsIntent customTabsIntent = builder.build();

                // setFlags replaces whatever flags the builder placed on the intent instead of
                // adding to them.
                customTabsIntent.intent.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The referrer is the android-app scheme followed by // and this app's package
                    // name. The SDK check guards EXTRA_REFERRER, which first exists at API 17.
                    customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.URI_ANDROID_APP_SCHEME + "//" + App.getAppContext().getPackageName()));
                }

                client.warmup(0L);
                customTabsIntent.launchUrl(activity, Uri.parse(link));
                // Unbinding right after the launch makes each connection serve a single link.
                activity.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        });

        if (!isCustomTabSupported) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            Intent chooser = Intent.createChooser(intent,
                    String.valueOf(App.getAppContext().getResources().getText(R.string.chooser_title)));
            activity.startActivity(chooser);
        }
    }
}
