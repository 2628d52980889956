/*
 * Binds a MainCategorySearchFragment's list and card views from an inflated view and sends clicks
 * on the advanced-search view to the fragment's onAdvancedSearchClick. The constructor assigns the
 * fields and the listener, and unbind releases them. A second unbind call fails with
 * IllegalStateException.
 */
package sk.evlenex.bazar.interaction.categories;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class MainCategorySearchFragment_ViewBinding implements Unbinder {
  private MainCategorySearchFragment target;

  /**
   * Kept only so unbind can detach the click listener it installs.
   */
  private View advancedSearchView;

  public MainCategorySearchFragment_ViewBinding(final MainCategorySearchFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.main_cat_list, "field 'listView'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.main_category_search_card_view, "field 'cardView'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.advanced_search, "method 'onAdvancedSearchClick'");
    advancedSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so the fragment handler runs once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvancedSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainCategorySearchFragment target = this.target;
    // A null target marks bindings already released, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.cardView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    advancedSearchView.setOnClickListener(null);
    advancedSearchView = null;
  }
}
