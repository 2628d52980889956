/*
 * Shows one informational page in a WebView, picked by a page id that the bound view supplies.
 * onBindView configures the WebView before dispatching on that id, because every loader and
 * listener writes into the webView field that initWebView sets. The contest page comes from a
 * remote-config URL and the general-info page is left to the view. The other four pages are
 * fetched as HTML text through a RetrofitManager, and each request's success listener pushes that
 * text into the WebView. Web and mailto links tapped inside a page leave the WebView for an
 * external activity or a mail intent.
 */
package sk.evlenex.bazar.viewModel;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.viewModel.view.WebViewFragmentView;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.StaticSubwebpageContactRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageHighlightsRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageHowToAdvertiseRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageRulesRequest;

public class WebViewFragmentViewModel  extends BaseViewModel<WebViewFragmentView> {
    private WebView webView;
    private RetrofitManager<StaticSubwebpageRulesRequest.Result> rulesRequest;
    private RetrofitManager<StaticSubwebpageHighlightsRequest.Result> hightlightsRequest;
    private RetrofitManager<StaticSubwebpageHowToAdvertiseRequest.Result> howToAdvertiseRequest;
    private RetrofitManager<StaticSubwebpageContactRequest.Result> contactRequest;

    private static final String REMOTE_CONFIG_KEY_CONDITIONS_URL = "contestConditionUrl";

    /**
     * Enables JavaScript and installs the link routing; it must run before loadPage, since
     * loadContestConditions and all four success listeners dereference webView.
     */
    private void initWebView(){
        webView = getView().getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A server redirect of a page being loaded here (the PDF viewer moving to https)
                // stays in the WebView; only links go to the external browser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect()) {
                    return false;
                }
                // Non-redirect requests go to the string overload, so both platform callbacks
                // route URLs by the same rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every http or https link, including those inside the locally loaded HTML text,
                // opens in an external activity; returning true stops the WebView from loading it
                // itself.
                if (url != null
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url.startsWith("mailto:")) {
                    // The mailto URL is parsed into a MailTo and handed to the view, which builds
                    // the mail intent.
                    MailTo mt = MailTo.parse(url);
                    getView().startMailIntent(mt);
                    return true;
                } else {
                    // Any other scheme is left to the WebView to load.
                    return false;
                }
            }
        });
    }

    /**
     * Reads the contest conditions URL from the remote config key. A URL whose extension is pdf,
     * such as one ending in rules.pdf, is wrapped in the embedded docs.google.com gview viewer.
     * Any other URL, including one with no extension, is loaded directly.
     */
    private void loadContestConditions(){
        String remoteConfigContestUrl = FirebaseRemoteConfig.getInstance().getString(REMOTE_CONFIG_KEY_CONDITIONS_URL);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(remoteConfigContestUrl);

        if(fileExtension.equals("pdf")){
            // Uri.encode escapes the target URL so that its own query characters stay inside the
            // url parameter instead of merging into the gview query.
            webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(remoteConfigContestUrl));
        }
        else{
            webView.loadUrl(remoteConfigContestUrl);
        }
    }

    /**
     * Each of the four loaders builds a new RetrofitManager and stores it in its field, replacing
     * the previous request for that page.
     */
    public void loadRules(){
        rulesRequest = new RetrofitManager<>(new StaticSubwebpageRulesRequest());
        rulesRequest.execute(new StaticRulesListener());
    }

    public void loadHightlights(){
        hightlightsRequest = new RetrofitManager<>(new StaticSubwebpageHighlightsRequest());
        hightlightsRequest.execute(new StaticHighlightsListener());
    }

    public void loadHowToAdvertise(){
        howToAdvertiseRequest = new RetrofitManager<>(new StaticSubwebpageHowToAdvertiseRequest());
        howToAdvertiseRequest.execute(new StaticHowToAdvertiseListener());
    }

    public void loadContact(){
        contactRequest = new RetrofitManager<>(new StaticSubwebpageContactRequest());
        contactRequest.execute(new StaticContactListener());
    }

    /**
     * The ids are string resource ids. An id matching no case loads nothing, and general info is
     * passed back to the view together with its id.
     */
    private void loadPage(int idToLoadRightDocument){
        switch (idToLoadRightDocument){
            case R.string.bazar_info_contest:
                loadContestConditions();
                break;
            case R.string.bazar_info_general_info:
                getView().loadGeneralInfo(idToLoadRightDocument);
                break;
            case R.string.bazar_info_conditions:
                loadRules();
                break;
            case R.string.bazar_info_highlights:
                loadHightlights();
                break;
            case R.string.bazar_info_how_to_advertise:
                loadHowToAdvertise();
                break;
            case R.string.bazar_info_kontakt:
                loadContact();
                break;
        }
    }

    @Override
    public void onBindView(WebViewFragmentView view) {
        super.onBindView(view);
        int pageId = getView().getIdToLoadRightDoc();

        // The WebView is configured before loadPage because loadPage may load a URL into webView
        // immediately.
        initWebView();
        loadPage(pageId);
    }

    /**
     * Failure only defers to the base listener, so the WebView keeps whatever it showed. Success
     * loads the returned HTML with empty base and history URLs, and links in it pass through the
     * routing client above.
     */
    private class StaticRulesListener extends SimpleRequestListener<StaticSubwebpageRulesRequest.Result> {
        @Override
        public void onRequestFailure(Throwable throwable, StaticSubwebpageRulesRequest.Result response) {
            super.onRequestFailure(throwable, response);
        }

        @Override
        public void onRequestSuccess(StaticSubwebpageRulesRequest.Result response) {
            String text = response.getData().getText();
            webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
        }
    }

    /**
     * Same handling as the rules listener, for the highlights text.
     */
    private class StaticHighlightsListener extends SimpleRequestListener<StaticSubwebpageHighlightsRequest.Result> {
        @Override
        public void onRequestFailure(Throwable throwable, StaticSubwebpageHighlightsRequest.Result response) {
            super.onRequestFailure(throwable, response);
        }

        @Override
        public void onRequestSuccess(StaticSubwebpageHighlightsRequest.Result response) {
            String text = response.getData().getText();
            webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
        }
    }

    /**
     * Same handling as the rules listener, for the how-to-advertise text.
     */
    private class StaticHowToAdvertiseListener extends SimpleRequestListener<StaticSubwebpageHowToAdvertiseRequest.Result> {
        @Override
        public void onRequestFailure(Throwable throwable, StaticSubwebpageHowToAdvertiseRequest.Result response) {
            super.onRequestFailure(throwable, response);
        }

        @Override
        public void onRequestSuccess(StaticSubwebpageHowToAdvertiseRequest.Result response) {
            String text = response.getData().getText();
            webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
        }
    }

    /**
     * Same handling as the rules listener, for the contact text.
     */
    private class StaticContactListener extends SimpleRequestListener<StaticSubwebpageContactRequest.Result> {
        @Override
        public void onRequestFailure(Throwable throwable, StaticSubwebpageContactRequest.Result response) {
            super.onRequestFailure(throwable, response);
        }

        @Override
        public void onRequestSuccess(StaticSubwebpageContactRequest.Result response) {
            String text = response.getData().getText();
            webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
        }
    }
}
