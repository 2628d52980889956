/*
 * Finds the eight views of an InputSelectItem row in a given view, assigns them to its fields, and
 * sets them all back to null on unbind. A required id missing from the layout makes construction
 * throw, so any layout used for this row must contain all eight ids.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wefika.flowlayout.FlowLayout;

import sk.evlenex.bazar.R;

public class InputSelectItem_ViewBinding implements Unbinder {
  private InputSelectItem target;

  public InputSelectItem_ViewBinding(InputSelectItem target, View source) {
    this.target = target;

    target.expandLabel = Utils.findRequiredViewAsType(source, R.id.select_input_flow_label, "field 'expandLabel'", TextView.class);
    target.textLabel = Utils.findRequiredViewAsType(source, R.id.select_input_main_text, "field 'textLabel'", TextView.class);
    // The divider is only used through View methods, so it is looked up without a type cast.
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.notExpandedErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_not_expanded, "field 'notExpandedErrorTextView'", TextView.class);
    target.flowContainer = Utils.findRequiredViewAsType(source, R.id.select_input_flow_container, "field 'flowContainer'", FlowLayout.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.select_input_main_container, "field 'viewContainer'", RelativeLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.select_input_main_label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    InputSelectItem target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandLabel = null;
    target.textLabel = null;
    target.inputDivider = null;
    target.errorTextView = null;
    target.notExpandedErrorTextView = null;
    target.flowContainer = null;
    target.viewContainer = null;
    target.label = null;
  }
}
