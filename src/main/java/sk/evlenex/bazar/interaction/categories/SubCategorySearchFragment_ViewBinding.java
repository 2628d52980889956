package sk.evlenex.bazar.interaction.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.c_2;

import sk.evlenex.bazar.R;

public class SubCategorySearchFragment_ViewBinding implements Unbinder {
  private SubCategorySearchFragment target;

  private View allCategoriesView;

  public SubCategorySearchFragment_ViewBinding(final SubCategorySearchFragment target,
      View source) {
    this.target = target;

    target.recyclerView = c_2.d(source, R.id.subcat_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The same view is both the allCategoriesButton field and the onAllParametersClick target.
    view = c_2.c(source, R.id.sub_cat_all_categories_text, "field 'allCategoriesButton' and method 'onAllParametersClick'");
    target.allCategoriesButton = c_2.a(view, R.id.sub_cat_all_categories_text, "field 'allCategoriesButton'", TextView.class);
    // Kept so unbind can remove the click listener, which holds the fragment.
    allCategoriesView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onAllParametersClick();
      }
    });
    target.allCatButtonContainer = c_2.d(source, R.id.sub_cat_all_cat_button_container, "field 'allCatButtonContainer'", RelativeLayout.class);
    target.categoryImage = c_2.d(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubCategorySearchFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are nulled so the fragment holds no views after unbind.
    target.recyclerView = null;
    target.allCategoriesButton = null;
    target.allCatButtonContainer = null;
    target.categoryImage = null;

    allCategoriesView.setOnClickListener(null);
    allCategoriesView = null;
  }
}
