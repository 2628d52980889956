/*
 * Binds the search fragment's list, refresh layout, layout-toggle image and empty-view container
 * to its fields, once the superclass binding has bound its own views. It wires three clickable
 * views to changeLayout, onSortButtonClicked and advancedSearchAction through debouncing
 * listeners. unbind clears the fields, removes all three listeners and then calls the superclass.
 * Calling it a second time throws.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class SearchFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
  private SearchFragment target;

  /**
   * The three click sources are kept so unbind can remove their listeners.
   */
  private View viewChangeLayoutButton;

  private View viewSortButton;

  private View viewAdvancedSearchText;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, so fragment_search must contain all
    // of them.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.advanced_recyclerview, "field 'myRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.changeLayoutBtImage = Utils.findRequiredViewAsType(source, R.id.change_layout_button_image, "field 'changeLayoutBtImage'", ImageView.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    // Clicks come from change_layout_button; the separate change_layout_button_image field only
    // shows the icon chosen by setGridLayout.
    view = Utils.findRequiredView(source, R.id.change_layout_button, "method 'changeLayout'");
    viewChangeLayoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_imageview_button, "method 'onSortButtonClicked'");
    viewSortButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_search_text_view, "method 'advancedSearchAction'");
    viewAdvancedSearchText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advancedSearchAction();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.changeLayoutBtImage = null;
    target.emptyViewHolder = null;

    viewChangeLayoutButton.setOnClickListener(null);
    viewChangeLayoutButton = null;
    viewSortButton.setOnClickListener(null);
    viewSortButton = null;
    viewAdvancedSearchText.setOnClickListener(null);
    viewAdvancedSearchText = null;

    super.unbind();
  }
}
