/*
 * Shows a numeric text field that saves its value when it loses focus. setItemList stores the
 * data, configures the edit text for number entry with a Done action, fills it, and installs a
 * focus listener. On focus loss, a valid value is copied into the data and the row is rebound; in
 * every focus-loss case the listener's onSaveData gets the data and the raw text. On regaining
 * focus, valid data has its error text cleared and the warning redrawn.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.NumericInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputNumericItem extends AbstractFormItemHolder<NumericInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_text_view_layout;


    @BindView(R.id.input_text_view_edit_text_field)
    protected EditText editText;
    @BindView(R.id.input_text_view_edit_text_field_layout)
    protected TextInputLayout textInputLayout;
    @BindView(R.id.error_text)
    protected TextView errorTextView;
    @BindView(R.id.advanced_search_input_divider)
    protected View inputDivider;
    @BindView(R.id.input_text_password_preview_imageview)
    protected ImageView passwordPreviewImageView;

    private final NumericInputListenerInterface listener;
    /**
     * Item from the latest setItemList; the focus lambda reads this field, not the argument, so it
     * always sees the current data.
     */
    private NumericInputData data;


    public InputNumericItem(BaseFormViewModel.InputFormType inputFormType, NumericInputListenerInterface editTextListener, View itemView) {
        super(inputFormType, itemView);
        this.listener = editTextListener;
    }

    @Override
    public void setItemList(NumericInputData item) {
        super.setItemList(item);

        data = item;

        // getKey() must be non-null or equals throws; setMinimumHeight takes pixels.
        if (item.getKey().equals("param1") && getInputFormType() == BaseFormViewModel.InputFormType.ADD_AD) {
            // Minimal height for the "param1" input of the add-ad form
            itemView.setMinimumHeight(10);
        }

        // The layout carries a password preview icon, which a numeric field never shows.
        passwordPreviewImageView.setVisibility(View.GONE);
        textInputLayout.setHint(InputData.getHintWithRequiredCondition(data));
        editText.setFocusableInTouchMode(item.isFocusable());
        // setRawInputType asks for a number keyboard without replacing the key listener, and a
        // null transformation shows the characters as typed, undoing any masking.
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setImeOptions(getImeOptionType());
        editText.setText(FormUtils.fromHtml(item.getText()));
        editText.setTransformationMethod(null);

        //Add listener to editText
        editText.setOnFocusChangeListener((v, hasFocus) -> {

            // Example: typing "120" when checkValidity passes stores "120" in the data, removes
            // its error text and rebinds the row. Rebinding rewrites the text from getText() and
            // installs a fresh focus listener, with the field disabled during that span. If the
            // check fails, the data is left unchanged.
            if (!hasFocus) {
                if (data != null && data.checkValidity()){
                    editText.setEnabled(false);
                    data.setValue(String.valueOf(editText.getText()));
                    data.removeErrorText();

                    setItemList(data);
                    editText.setEnabled(true);
                }
                // Runs on every focus loss, valid or not and even with null data, so the listener
                // always receives the typed text.
                listener.onSaveData(data, editText.getText().toString());
            }

            // Only data that is already valid gets its stale error text removed and the warning
            // hidden as the user re-enters the field.
            if (hasFocus && data != null && data.isValid()){
                data.removeErrorText();
                showErrorWarningIfNotValidData(data);
            }
        });

    }


    /**
     * Always the Done action, whatever the field's place in the form.
     */
    private int getImeOptionType() {
        return EditorInfo.IME_ACTION_DONE;
    }

    @Override
    public void showErrorWarningIfNotValidData(NumericInputData formData) {
        // With no divider nothing changes, not even the error text; formData must be non-null.
        if (inputDivider != null) {
            if (formData.isValid()) {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider);
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
            } else {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider_required);
                if (errorTextView != null) {
                    errorTextView.setText(formData.getErrorText());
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
