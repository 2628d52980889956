/*
 * Binds AdDetailActivity's pager, its optional toolbar card and its title text after the parent's
 * toolbar bindings, and releases them on unbind.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.overridden.AdDetailCustomPager;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

public class AdDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private AdDetailActivity target;

  public AdDetailActivity_ViewBinding(AdDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdDetailActivity_ViewBinding(AdDetailActivity target, View source) {
    super(target, source);
    this.target = target;
    target.viewPager = Utils.findRequiredViewAsType(source,R.id.fragment_container, "field 'viewPager'", AdDetailCustomPager.class);
    // Optional lookup: the card field stays null when the layout has no such ID, so the activity
    // must check it before use.
    target.toolbarCardView = Utils.findOptionalViewAsType(source,R.id.toolbar_card_view, "field 'toolbarCardView'", CardView.class);
    target.adToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.ad_detail_title, "field 'adToolbarTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AdDetailActivity target = this.target;
    // target is cleared on the first call, so a second call throws. The activity fields are nulled
    // before the parent releases its own.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.viewPager = null;
      target.toolbarCardView = null;
      target.adToolbarTitleTextView = null;
      super.unbind();
    }
  }
}
