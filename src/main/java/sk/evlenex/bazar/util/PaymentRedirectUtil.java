package sk.evlenex.bazar.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import p.b_2;
import p.c_2;
import p.d_2;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.R;

import x.a_2;

public class PaymentRedirectUtil extends BaseObject {

    /**
     * Opens link one of two ways: through the callback below, or through a system chooser when
     * b_2.a returns false. Either way, link must parse as a URI.
     */
    public static void redirectToExternalBrowser(final Activity activity, final String link) {
        boolean isCustomTabSupported = b_2.a(activity, "com.android.chrome", new d_2() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, b_2 client) {
                c_2.a_2 builder = new c_2.a_2();
                builder.b(a_2.d(activity, R.color.bazar_blue_base_color));
                c_2 customTabsIntent = builder.a();

                // setFlags replaces any flags already on the intent rather than adding to them.
                customTabsIntent.a.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Intent.EXTRA_REFERRER exists from API 17 on, so older versions get the intent
                // without a referrer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    customTabsIntent.a.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.URI_ANDROID_APP_SCHEME + "//" + App.getAppContext().getPackageName()));
                }

                client.d(0L);
                customTabsIntent.a(activity, Uri.parse(link));
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        });

        // This is the fallback path. Wrapping ACTION_VIEW in a chooser makes the user pick an app
        // every time, even when a default is set.
        if (!isCustomTabSupported) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            Intent chooser = Intent.createChooser(intent,
                    String.valueOf(App.getAppContext().getResources().getText(R.string.chooser_title)));
            activity.startActivity(chooser);
        }
    }
}
