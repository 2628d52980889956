/*
 * Shows a URL from the launching intent in a web view with JavaScript enabled. A tinted progress
 * bar stays visible until the first page is ready. start() puts the URL into the intent, and
 * onCreate reads it back. onCreate then installs a client that hides the bar and keeps link
 * navigation in the same view, and loads the URL.
 */
package sk.evlenex.bazar.interaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import sk.evlenex.bazar.R;

public class WebViewActivity extends BaseToolbarActivity {

  @BindView(R.id.web_view_activity_web_view)
  WebView webView;
  @BindView(R.id.web_view_loading_bar_pw)
  ProgressBar progressBar;

  private static final String URL_LINK = "url_link";

  public static void start(Context context, String urlLink) {
    Intent intent = new Intent(context, WebViewActivity.class);
    // NEW_TASK lets callers pass a non-activity context, such as the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(URL_LINK, urlLink);
    context.startActivity(intent);
  }

  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String urlLink = this.getIntent().getStringExtra(URL_LINK);
    this.progressBar.getIndeterminateDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(this,R.color.bazar_blue_base_color), PorterDuff.Mode.SRC_IN);
    this.webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // On API 23 and below the bar hides when loading finishes; on newer versions the
        // commit-visible callback hides it, so only one of the two handlers acts on a given
        // device.
        if (Build.VERSION.SDK_INT <= 23) {
          WebViewActivity.this.progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (Build.VERSION.SDK_INT > 23) {
          WebViewActivity.this.progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-empty links load in this same view, and null or empty URLs are ignored. Returning
        // true in both cases stops the system from handling the link itself.
        if (url != null && !url.equals("")) {
          view.loadUrl(url);
        }

        return true;
     }
    });
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.loadUrl(urlLink);
  }

  @Override
  protected boolean isRootActivity() {
    return false;
  }

  @Override
  public int getLayout() {
    return R.layout.activity_web_view;
  }
}
