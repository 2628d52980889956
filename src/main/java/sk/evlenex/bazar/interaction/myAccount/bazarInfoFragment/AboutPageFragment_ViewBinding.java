/*
 * Looks up the version text view in an AboutPageFragment's layout and stores it in the fragment's
 * txtVersion field. unbind nulls that field and forgets the target, so a second call throws.
 */
package sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class AboutPageFragment_ViewBinding implements Unbinder {
  private AboutPageFragment target;

  public AboutPageFragment_ViewBinding(AboutPageFragment target, View view) {
    this.target = target;

    target.txtVersion = Utils.findRequiredViewAsType(view, R.id.about_page_version, "field 'txtVersion'", TextView.class);
  }

  public void unbind() {
    AboutPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVersion = null;
  }
}
