/*
 * Binds seven views of a ReportFragment. Each one is looked up by id in the given root view,
 * checked for type, and stored in the fragment's matching field. unbind clears all seven fields
 * and the target, so the binding can be cleared only once.
 */
package sk.evlenex.bazar.interaction.adDetail.reportAd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class ReportFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The error
    // message names the field it was meant for.
    target.reasonListView = Utils.findRequiredViewAsType(source, R.id.delete_ad_reason_list, "field 'reasonListView'", ListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.report_fragment_main_relative_layout_container, "field 'relativeLayout'", RelativeLayout.class);
    target.reasonListWindow = Utils.findRequiredViewAsType(source, R.id.report_fragment_window_1, "field 'reasonListWindow'", LinearLayout.class);
    // confirmationWindow is bound to report_fragment_window.
    target.confirmationWindow = Utils.findRequiredViewAsType(source, R.id.report_fragment_window, "field 'confirmationWindow'", RelativeLayout.class);
    target.reasonToReportTextView = Utils.findRequiredViewAsType(source, R.id.report_ad_user_choice, "field 'reasonToReportTextView'", TextView.class);
    target.reportEditText = Utils.findRequiredViewAsType(source, R.id.report_fragment_reason_to_report_edittext, "field 'reportEditText'", EditText.class);
    target.confirmReportButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text, "field 'confirmReportButton'", WaitingButton.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonListView = null;
    target.relativeLayout = null;
    target.reasonListWindow = null;
    target.confirmationWindow = null;
    target.reasonToReportTextView = null;
    target.reportEditText = null;
    target.confirmReportButton = null;
  }
}
