/*
 * Binds SearchActivity's search-toolbar views to its fields once the base binding has bound its
 * own views. It also routes taps on the information text to onInformationTextInputClick through a
 * debouncing listener. unbind undoes this in reverse: it clears the fields, detaches the listener
 * and then lets the base class clear its bindings. A second unbind call throws because target is
 * already null.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseSearchFieldActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseSearchFieldActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private SearchActivity target;

  /**
   * Held separately so unbind can remove the click listener after the activity's field has already
   * been cleared.
   */
  private View viewInformationText;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbarSearchField = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'toolbarSearchField'", RelativeLayout.class);
    target.clearCrossButton = Utils.findRequiredViewAsType(source, R.id.clear_cross_button, "field 'clearCrossButton'", ImageButton.class);
    target.saveReporterButton = Utils.findRequiredViewAsType(source, R.id.save_reporter_button, "field 'saveReporterButton'", Button.class);
    target.searchInputEditTextView = Utils.findRequiredViewAsType(source, R.id.search_field_EditText, "field 'searchInputEditTextView'", EditText.class);
    // Looked up once as a plain View and then cast, so the same instance serves as both the text
    // field and the click source. A missing id makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.information_text, "field 'searchInformationTextView' and method 'onInformationTextInputClick'");
    target.searchInformationTextView = Utils.castView(view, R.id.information_text, "field 'searchInformationTextView'", TextView.class);
    viewInformationText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInformationTextInputClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchField = null;
    target.clearCrossButton = null;
    target.saveReporterButton = null;
    target.searchInputEditTextView = null;
    target.searchInformationTextView = null;

    // Removing the listener stops later taps from calling into an activity whose bindings are
    // gone.
    viewInformationText.setOnClickListener(null);
    viewInformationText = null;

    super.unbind();
  }
}
