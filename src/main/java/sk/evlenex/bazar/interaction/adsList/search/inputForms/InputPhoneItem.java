/*
 * Binds one phone-number field of a search or ad form: setItemList fills the hint, number keyboard
 * and stored text from a PhoneInputData, and shows a verification note under the field. When the
 * field loses focus, it runs the data's validity check, stores the typed text, clears the error
 * and rebinds the same data, and in every case hands the text to the listener. When the field
 * gains focus, it refreshes the divider and error text for valid data. The focus callback reads
 * the holder's data field, not a captured parameter, so it always acts on the item bound last.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PhoneInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputPhoneItem extends AbstractFormItemHolder<PhoneInputData> {

    @BindView(R.id.input_text_view_edit_text_field)
    protected EditText editText;
    @BindView(R.id.input_text_view_edit_text_field_layout)
    protected TextInputLayout textInputLayout;
    @BindView(R.id.advanced_search_input_divider)
    protected View inputDivider;
    @BindView(R.id.error_text)
    protected TextView errorTextView;
    @BindView(R.id.input_text_phone_validation_text_info)
    protected TextView verifyInfoText;
    /**
     * Last data passed to setItemList; the focus listener reads this field, so rebinding to
     * another item sends later saves to that item.
     */
    private PhoneInputData data;

    /**
     * Layout inflated for this holder and returned by getLayout.
     */
    public static final int LAYOUT_RES_ID = R.layout.input_phone_validation_view_layout;

    private final PhoneInputListenerInterface listener;

    public InputPhoneItem(BaseFormViewModel.InputFormType inputFormType, final PhoneInputListenerInterface listener, View itemView) {
        super(inputFormType, itemView);
        this.listener = listener;
    }

    @Override
    public void setItemList(final PhoneInputData data) {
        super.setItemList(data);

        final Context context = itemView.getContext();
        this.data = data;

        // Only the field keyed "param1" in the add-ad form gets a minimum height of 10; other keys
        // and form types keep the layout's own height.
        if (data.getKey().equals("param1") && getInputFormType() == BaseFormViewModel.InputFormType.ADD_AD) {
            itemView.setMinimumHeight(10);
        }

        textInputLayout.setHint(InputData.getHintWithRequiredCondition(this.data));
        editText.setFocusableInTouchMode(data.isFocusable());
        // Sets a number keyboard, and clearing the transformation method below keeps the typed
        // characters shown as they are.
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setImeOptions(getImeOptionType());
        editText.setText(FormUtils.fromHtml(data.getText()));
        editText.setTransformationMethod(null);

        // Replaced on every bind, so only one focus listener is active at a time.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (this.data != null) {
                    // When checkValidity fails nothing is stored on the data, but the listener
                    // below still receives the raw text.
                    if (this.data.checkValidity()) {
                        // The field is disabled while the data is updated and the holder rebinds
                        // itself, then enabled again; the rebind installs a fresh focus listener
                        // and resets the text and verification note from the stored data.
                        editText.setEnabled(false);
                        this.data.setValue(String.valueOf(editText.getText()));
                        if (!this.data.getValue().equals(String.valueOf(editText.getText()))) {
                            this.data.setPhoneVerified(false);
                            this.data.setVerificationRequestPerformed(false);
                        }

                        this.data.removeErrorText();
                        setItemList(this.data);
                        editText.setEnabled(true);
                    }
                }

                // Runs on every focus loss, valid or not, with the current text of the field.
                listener.onSaveData(this.data, editText.getText().toString());
            }
            if (hasFocus) {
                // Only valid data has its error cleared and the divider reset on focus; invalid
                // data keeps its error showing.
                if (this.data != null && this.data.isValid()) {
                    this.data.removeErrorText();
                    showErrorWarningIfNotValidData(this.data);
                }
            }
        });

        // Three states. Verified shows the confirmed text in its colour. A performed request that
        // still has to be checked shows the not-filled text in the required colour. Otherwise the
        // note is GONE and takes no space.
        if (data.isPhoneVerified()) {
            verifyInfoText.setVisibility(View.VISIBLE);
            verifyInfoText.setTextColor(context.getResources().getColor(R.color.phone_verify_information_confirmed));
            verifyInfoText.setText(context.getResources().getString(R.string.phone_verify_information_confirmed));
        } else if (data.isVerificationRequestPerformed() && data.shouldControlValidity()) {
            verifyInfoText.setVisibility(View.VISIBLE);
            verifyInfoText.setTextColor(context.getResources().getColor(R.color.advanced_search_form_divider_required));
            verifyInfoText.setText(context.getResources().getString(R.string.phone__not_filled));
        } else {
            verifyInfoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorWarningIfNotValidData(final PhoneInputData forceData) {
        if (inputDivider != null) {
            if (forceData.isValid()) {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider);
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
            } else {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider_required);
                if (errorTextView != null) {
                    errorTextView.setText(forceData.getErrorText());
                    errorTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Always IME_ACTION_GO, so the keyboard's action key shows Go for this field.
     */
    private int getImeOptionType() {
        return EditorInfo.IME_ACTION_GO;
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
