/*
 * Shows a web page for promoting an ad inside a WebView and turns the page's link clicks into app
 * actions. The factory methods pack the ad id, contact details, an after-insert flag and an
 * optional URL into the arguments. onViewCreated reads them back, installs a redirect-handling
 * WebViewClient and asks the view model to load either the after-insert screen or the given URL;
 * the view model answers through onUrlLoaded. Intercepted links send an SMS, open an external
 * payment page, show the ads button or close the fragment, all through the host activity, which
 * onAttach requires to implement the listener interface.
 */
package sk.evlenex.bazar.addad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.bazar.viewModel.HighlightAdFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.HighlightAdFragmentView;
import sk.evlenex.isbase.util.Logger;

import androidx.annotation.NonNull;

public class HighlightAdFragment extends CoreFragment<HighlightAdFragmentViewModel, HighlightAdFragmentView> implements HighlightAdFragmentView {
    /**
     * Host value that isShowDetailRedirect treats the same as "detail", so the link shows the ads
     * button instead of closing the fragment.
     */
    public static final String MY_ADVERTS_URI_REDIRECT = "myadverts";
    public static final String ARGUMENT_AD_ID = "ARGUMENT_AD_ID";
    public static final String ARGUMENT_AFTER_INSERT = "ARGUMENT_AFTER_INSERT";
    private static final String ARGUMENT_PHONE = "ARGUMENT_PHONE";
    private static final String ARGUMENT_EMAIL = "ARGUMENT_EMAIL";
    private static final String ARGUMENT_WEBVIEW_URL = "ARGUMENT_WEBVIEW_URL";
    @BindView(R.id.highlight_ad_web_view)
    protected WebView webView;
    /**
     * Set in onAttach to the host context; every app action triggered by the page goes through it.
     */
    private OnHighlightAdFragmentInteractionListener listener;
    /**
     * Chooses in onViewCreated between loading the after-insert screen and loading the supplied
     * URL.
     */
    private boolean afterInsert = false;
    private long adId;
    private String email;
    private String phone;

    /**
     * Sets up the blurred background with the image view and its blue and red overlay view ids.
     */
    public HighlightAdFragment() {
        behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer,
                R.id.blurred_image_red_layer);
    }

    /**
     * Turns on JavaScript for the loaded pages; the plain client set here is replaced in
     * onViewCreated by the redirect-handling one.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Returns false for a null URI or a URI without a host, so a URI such as "smsto:123" gives
     * false, while one whose host is "detail" or "myadverts" gives true.
     */
    private boolean isShowDetailRedirect(Uri uri) {
        return uri != null && uri.getHost() != null &&
                (uri.getHost().equals("detail") ||
                        uri.getHost().equals(MY_ADVERTS_URI_REDIRECT));
    }

    /**
     * Both public factories go through here, so the argument keys match the ones onViewCreated
     * reads.
     */
    private static HighlightAdFragment newInstance(long adId, String email, String phone, boolean afterInsert,
                                                   String webViewUrl) {
        HighlightAdFragment fragment = new HighlightAdFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_AD_ID, adId);
        args.putString(ARGUMENT_EMAIL, email);
        args.putString(ARGUMENT_PHONE, phone);
        args.putBoolean(ARGUMENT_AFTER_INSERT, afterInsert);
        args.putString(ARGUMENT_WEBVIEW_URL, webViewUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No URL is passed because the after-insert screen is loaded from the ad id alone.
     */
    public static HighlightAdFragment newInstanceAfterInsert(long adId, String email, String phone) {
        return newInstance(adId, email, phone, true, null);
    }

    private void openExternalPaymentWebView(@NonNull String url) {
        if (listener != null) {
            listener.openExternalPaymentWebView(url);
        }
    }

    /**
     * Opens a prefilled message via ACTION_SENDTO with an smsto: URI, putting the text in the
     * sms_body extra.
     */
    public static void sendSms(Activity activity, String number, String message) {
        Uri smsUri = Uri.parse("smsto:" + number);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        smsIntent.putExtra("sms_body", message);
        activity.startActivity(smsIntent);
    }

    public long getAdId() {
        return adId;
    }

    public String getEmail() {
        return email;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The screen name depends on the after-insert flag, and the highlight name is used when there
     * are no arguments.
     */
    @Override
    protected String getScreenTagForGoogleAnalytics() {
        if (getArguments() != null) {
            return getArguments().getBoolean(ARGUMENT_AFTER_INSERT, false) ?
                    "pridanie-inzeratu-uspesne-pridanie" : "detail-inzeratu-zvyhodnit-topovat";
        }
        return "detail-inzeratu-zvyhodnit-topovat";
    }

    @Override
    public Class<HighlightAdFragmentViewModel> getViewModelClass() {
        return HighlightAdFragmentViewModel.class;
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the listener interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHighlightAdFragmentInteractionListener) {
            listener = (OnHighlightAdFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " +
                    "OnHighlightAdFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the view model's view; onUrlLoaded is called back through it.
        setModelView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Passes the phone, email and ad id to the host so it can show the ads button.
     */
    protected void onRegisterBtnClick() {
        if (listener != null) {
            listener.showAdsButton(getPhone(), getEmail(), getAdId());
        }
    }

    @Override
    public void onUrlLoaded(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
        if (getArguments() != null) {
            // The ad id defaults to -1 when the argument is absent.
            adId = getArguments().getLong(ARGUMENT_AD_ID, -1L);
            email = getArguments().getString(ARGUMENT_EMAIL);
            phone = getArguments().getString(ARGUMENT_PHONE);
            adId = getArguments().getLong(ARGUMENT_AD_ID, -1L);
            afterInsert = getArguments().getBoolean(ARGUMENT_AFTER_INSERT, false);
        }
        // Holds null for after-insert instances, which never set a URL.
        final String webViewUrl = getArguments().getString(ARGUMENT_WEBVIEW_URL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String smsText = uri.getQueryParameter("text");
                String smsNumber = uri.getQueryParameter("number");
                String myAdsIntent = uri.getQueryParameter("url");
                if (smsText != null && smsNumber != null) {
                    upgradeAd(smsNumber, smsText);
                } else if (myAdsIntent != null) {
                    openExternalPaymentWebView(myAdsIntent);
                } else if (isShowDetailRedirect(uri)) {
                    onRegisterBtnClick();
                    view.stopLoading();
                    // Only the detail redirect keeps the fragment open.
                    return false;
                }
                view.stopLoading();
                listener.closeHighlightAdFragment();
                return false;
            }
        });
        // 0x01000000: black with almost zero alpha
        webView.setBackgroundColor(16777216);
        if (afterInsert) {
            getViewModel().loadAfterInsertScreen(adId);
        } else {
            // Without a URL nothing is loaded, and only a log entry records the arguments.
            if (webViewUrl != null) {
                getViewModel().loadHighlightAdScreen(adId, webViewUrl);
            } else
                Logger.i(getLogTag(), "Arguments is not set correctly is set afterInsert: " + afterInsert + " webviewUrl is null: ");

        }
    }

    /**
     * Logs the spent credits for the ad id taken from the arguments before composing the SMS; the
     * SMS step is skipped when the fragment has no activity.
     */
    public void upgradeAd(String smsNumber, String smsText) {
        if (getArguments() != null) {
            FBTracker.logEventSpentCredits(getActivity(), getArguments().getLong(ARGUMENT_AD_ID));
        }
        if (getActivity() != null) {
            HighlightAdFragment.sendSms(getActivity(), smsNumber, smsText);
        }
    }

    /**
     * Highlight mode: the view model loads the given URL for the ad.
     */
    public static HighlightAdFragment newInstance(long adId, String email, String phone, String webViewUrl) {
        return newInstance(adId, email, phone, false, webViewUrl);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ad_highlight;
    }

    /**
     * Implemented by the host activity; the callbacks close this screen, open an external payment
     * page and show the ads button.
     */
    public interface OnHighlightAdFragmentInteractionListener extends BaseInteractionListener {
        void closeHighlightAdFragment();

        void openExternalPaymentWebView(String url);

        void showAdsButton(String cellPhone, String email, long adId);
    }
}
