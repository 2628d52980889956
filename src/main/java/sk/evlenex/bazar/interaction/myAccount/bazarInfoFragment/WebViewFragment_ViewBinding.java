/*
 * Assigns WebViewFragment's web view, found by id in the inflated root view, to the fragment's
 * field, and clears that link again on unbind.
 */
package sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

/**
 * Binds WebViewFragment's web view from the given root view; unbind() clears it once.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        // Fails with an error naming webView when the view is missing or is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_fragment_web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        // Unbind works once; target is nulled first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
