/*
 * Binds the select-search fragment's views from an inflated layout and lets them be released
 * again. The constructor finds the all-categories text view, the recycler and the button container
 * by id, stores each on the target, and routes debounced clicks on the text view to
 * onAllParametersClick. unbind clears those fields and that click listener, and it can run only
 * once.
 */
package sk.evlenex.bazar.interaction.form;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class SelectSearchFragment_ViewBinding implements Unbinder {
  private SelectSearchFragment target;

  /**
   * Keeps the clicked view so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view7f0a02c0;

  public SelectSearchFragment_ViewBinding(final SelectSearchFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id produces an
    // error that says what needed it.
    view = Utils.findRequiredView(source, R.id.sub_cat_all_categories_text, "field 'allParametersButton' and method 'onAllParametersClick'");
    target.allParametersButton = Utils.castView(view, R.id.sub_cat_all_categories_text, "field 'allParametersButton'", TextView.class);
    view7f0a02c0 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // onAllParametersClick is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllParametersClick();
      }
    });
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.sub_cat_recycler, "field 'scrollContainer'", RecyclerView.class);
    target.allParamsButtonContainer = Utils.findRequiredViewAsType(source, R.id.sub_cat_all_cat_button_container, "field 'allParamsButtonContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectSearchFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allParametersButton = null;
    target.scrollContainer = null;
    target.allParamsButtonContainer = null;

    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
  }
}
