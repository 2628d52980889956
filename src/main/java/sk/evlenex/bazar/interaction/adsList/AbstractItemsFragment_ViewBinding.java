/*
 * Binds the view with id items_container from the inflated source view into the fragment's
 * adsContainer field when constructed, and clears that field on unbind.
 */
package sk.evlenex.bazar.interaction.adsList;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class AbstractItemsFragment_ViewBinding implements Unbinder {
  private AbstractItemsFragment target;

  public AbstractItemsFragment_ViewBinding(AbstractItemsFragment target, View source) {
    this.target = target;

    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'adsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbstractItemsFragment target = this.target;
    // Unbind works only once, because the target reference is dropped below; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsContainer = null;
  }
}
