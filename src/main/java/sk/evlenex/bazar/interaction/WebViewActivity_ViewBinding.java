/*
 * Binds WebViewActivity's web view and progress bar after the parent class's toolbar bindings, and
 * clears them again on unbind.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class WebViewActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Without an explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);
    this.target = target;
    // A required lookup throws if the layout lacks the ID or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_activity_web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_view_loading_bar_pw, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.webView = null;
      target.progressBar = null;
      super.unbind();
    }
  }
}
