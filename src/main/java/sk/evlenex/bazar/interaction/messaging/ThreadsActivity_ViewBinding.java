/*
 * Assigns ThreadsActivity's view fields from views looked up by id in a source view, failing when
 * a required view is missing or has the wrong type, and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as the source. Base-class bindings are set
 * first and cleared last.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseSearchFieldActivity_ViewBinding;

public class ThreadsActivity_ViewBinding
  extends BaseSearchFieldActivity_ViewBinding {
  private ThreadsActivity target;

  public ThreadsActivity_ViewBinding(ThreadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsActivity_ViewBinding(ThreadsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clearCrossButton = Utils.findRequiredViewAsType(source, R.id.clear_cross_button, "field 'clearCrossButton'", ImageButton.class);
    target.searchAutotextEditText = Utils.findRequiredViewAsType(source, R.id.search_autotext_editText, "field 'searchAutotextEditText'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CountTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'viewPager'", ViewPager.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ThreadsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any second unbind fail the check above with
    // IllegalStateException.
    this.target = null;

    target.clearCrossButton = null;
    target.searchAutotextEditText = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.fragmentContainer = null;

    // The superclass fields are released only after this class's own fields.
    super.unbind();
  }
}
