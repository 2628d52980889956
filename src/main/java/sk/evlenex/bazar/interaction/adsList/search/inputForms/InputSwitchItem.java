/*
 * Shows a boolean form field as a switch with a hint label, plus an optional underlined label that
 * opens a condition and an optional GDPR link. Each bind sets the checked state with the change
 * listener detached. It then attaches a listener that writes the new state into the data, clears
 * the error when valid, rebinds the row and notifies SwitchInputListenerInterface. With a null
 * listener, the label and GDPR views are left as before and toggling changes nothing in the data.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.SwitchInputListenerInterface;
import sk.evlenex.bazar.util.Ui;

public class InputSwitchItem extends AbstractFormItemHolder<SwitchInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_switch_view_layout;

    private SwitchInputData data;
    @BindView(R.id.input_switch_view_text_view)
    protected TextView textView;
    @BindView(R.id.input_switch_view_switch_button)
    protected SwitchCompat switchView;
    @BindView(R.id.error_text)
    protected TextView errorTextView;
    @BindView(R.id.gdpr_textview)
    protected TextView gdprTextview;


    private final SwitchInputListenerInterface listener;

    public InputSwitchItem(SwitchInputListenerInterface listener, View itemView) {
        // No input form type is passed for switch rows.
        super(null, itemView);
        this.listener = listener;
    }

    @Override
    public void setItemList(SwitchInputData data) {
        super.setItemList(data);

        this.data = data;

        this.textView.setText(data.getHint());

        // The listener of the item this row showed before must not see the new value.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(data.getValue());

        if(listener != null){

            // The underline flag is added here for underlined labels and removed otherwise.
            if (this.data.isTextUnderlined())
                this.textView.setPaintFlags(this.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //underline the label text
            else
                this.textView.setPaintFlags(this.textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

            // Clicks on a label that is not underlined only post a debug notification.
            this.textView.setOnClickListener(editText -> {
                if (data.isTextUnderlined())
                    listener.onConditionLabelClick(data);
                else {
                    App.makeNotificationDebug("onConditionLabelClick only invoked, when text is Underlined");
                }
            });

            // The GDPR text is shown and clickable only for data marked as a GDPR condition.
            if (this.data.isGdprCondition()) {
                gdprTextview.setVisibility(View.VISIBLE);
                gdprTextview.setOnClickListener(view -> listener.onGdprTextViewClicked());
            } else {
                gdprTextview.setVisibility(View.GONE);
            }
        }



        // Attached after setChecked, so the checked state set by this bind does not trigger it.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Ui.hideKeyboardAndClearFocus(itemView);
            if (listener != null) {
                data.setValue(switchView.isChecked());
                if (data.checkValidity()) {
                    data.removeErrorText();
                }
                // The switch stays disabled while setItemList rebinds the row from the updated
                // data, which detaches and reattaches this listener.
                switchView.setEnabled(false);
                setItemList(data);
                switchView.setEnabled(true);
                // The listener is told only after the row shows the new state.
                listener.onSwitchItemClick(data);

            }
        });
    }

    @Override
    public void showErrorWarningIfNotValidData(SwitchInputData data) {
        if(textView!=null) {
            // Valid data restores the hint colour and hides the error; invalid data turns the
            // label red and shows the data's error text.
            if (data.isValid()) {

                textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.advanced_search_location_hint_text_color));



                if(errorTextView != null) errorTextView.setVisibility(View.GONE);
            } else {

                textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ad_detail_advanced_option_red));

                if(errorTextView != null){
                    errorTextView.setText(data.getErrorText());
                    errorTextView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }



}
