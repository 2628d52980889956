/*
 * ButterKnife binder for ConfirmReportFragment. The constructor looks up four views by id in the
 * given view tree and stores them in the fragment's fields. unbind nulls those fields again and
 * can run only once.
 */
package sk.evlenex.bazar.interaction.addReporter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class ConfirmReportFragment_ViewBinding implements Unbinder {
	private ConfirmReportFragment target;

	/**
	 * Each lookup fails when the id is missing from the view tree or the view has a different
	 * type. The string names the field in that error.
	 */
	public ConfirmReportFragment_ViewBinding(ConfirmReportFragment target, View source) {
		this.target = target;

		target.reportFragmentWindow = Utils.findRequiredViewAsType(source, R.id.report_fragment_window, "field 'reportFragmentWindow'", RelativeLayout.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.report_ad_user_choice, "field 'titleTextView'", TextView.class);
		target.greenButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text, "field 'greenButton'", WaitingButton.class);
		target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
	}

	@Override
	public void unbind() {
		ConfirmReportFragment target = this.target;
		// A second unbind call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so a repeated call is caught by the check above.
		this.target = null;

		target.reportFragmentWindow = null;
		target.titleTextView = null;
		target.greenButton = null;
		target.registerButton = null;
	}
}
