/*
 * Binds SubCategorySearchFragment's recycler view, all-categories text, its container and category
 * image from the inflated view. Clicks on the text are sent to onAllParametersClick. unbind nulls
 * the fields, detaches the listener, and fails with IllegalStateException on a second call.
 */
package sk.evlenex.bazar.interaction.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class SubCategorySearchFragment_ViewBinding implements Unbinder {
  private SubCategorySearchFragment target;

  private View allCategoriesView;

  public SubCategorySearchFragment_ViewBinding(final SubCategorySearchFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subcat_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the view must exist for either.
    view = Utils.findRequiredView(source, R.id.sub_cat_all_categories_text, "field 'allCategoriesButton' and method 'onAllParametersClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.allCategoriesButton = Utils.castView(view, R.id.sub_cat_all_categories_text, "field 'allCategoriesButton'", TextView.class);
    // Kept only so unbind can remove the click listener.
    allCategoriesView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap submits one id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllParametersClick();
      }
    });
    target.allCatButtonContainer = Utils.findRequiredViewAsType(source, R.id.sub_cat_all_cat_button_container, "field 'allCatButtonContainer'", RelativeLayout.class);
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubCategorySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.allCategoriesButton = null;
    target.allCatButtonContainer = null;
    target.categoryImage = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    allCategoriesView.setOnClickListener(null);
    allCategoriesView = null;
  }
}
