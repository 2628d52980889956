/*
 * The constructor finds the web view by id in source and writes it into the fragment's field. The
 * kept target lets unbind clear that field once.
 */
package sk.evlenex.bazar.addad;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

/**
 * Binds HighlightAdFragment's web view from the inflated layout. unbind clears it again.
 */
public class HighlightAdFragment_ViewBinding implements Unbinder {
  private HighlightAdFragment target;

  public HighlightAdFragment_ViewBinding(HighlightAdFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.highlight_ad_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HighlightAdFragment target = this.target;
    // After the first unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
