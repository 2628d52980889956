/*
 * Fills the text, container and header fields of an InputReporterFrequencyItem from views found by
 * id and clears them on unbind; each lookup throws if the id is missing or the view has another
 * type.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputReporterFrequencyItem_ViewBinding implements Unbinder {
  private InputReporterFrequencyItem target;

  public InputReporterFrequencyItem_ViewBinding(InputReporterFrequencyItem target, View source) {
    this.target = target;

    target.textLabel = Utils.findRequiredViewAsType(source, R.id.reporter_frequency_select_input_main_text, "field 'textLabel'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.reporter_frequency_select_input_main_container, "field 'viewContainer'", RelativeLayout.class);
    target.textHeaderLabel = Utils.findRequiredViewAsType(source, R.id.reporter_frequency_select_input_main_label, "field 'textHeaderLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    InputReporterFrequencyItem target = this.target;
    // A second unbind throws IllegalStateException since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLabel = null;
    target.viewContainer = null;
    target.textHeaderLabel = null;
  }
}
