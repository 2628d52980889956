/*
 * Shows one single-line text form field, optionally masked as a password, and keeps its data item
 * in step with the editor. setItemList binds an item: it configures the EditText from the item,
 * picks the password mode and installs a focus listener. When the field loses focus, the typed
 * text is written into the bound item and handed to the listener through onSaveData. On any focus
 * change, the divider colour and error label are refreshed from the item's validity. Subclasses
 * can change the line settings through isSingleLine and getMaxLines.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.annotation.SuppressLint;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.TextInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputTextItemHolder extends AbstractFormItemHolder<TextInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_text_view_layout;

    @BindView(R.id.error_text)
    protected TextView errorTextView;
    @BindView(R.id.input_text_view_edit_text_field_layout)
    protected TextInputLayout textInputLayout;
    @BindView(R.id.input_text_view_edit_text_field)
    protected EditText editText;
    @BindView(R.id.advanced_search_input_divider)
    protected View inputDivider;
    @BindView(R.id.input_text_password_preview_imageview)
    protected ImageView passwordPreviewImageView;

    /**
     * Receives the bound item each time the user leaves the field.
     */
    private final TextInputListenerInterface formItemListener;
    /**
     * The item currently bound, read by the focus listener and by removeWarningIfDataValid.
     */
    private TextInputData data;

    public InputTextItemHolder(BaseFormViewModel.InputFormType inputFormType, final View itemView, TextInputListenerInterface formItemListener) {
        super(inputFormType, itemView);
        this.formItemListener = formItemListener;

    }

    protected boolean isSingleLine() {
        return true;
    }

    protected int getMaxLines() {
        return 1;
    }

    private int getImeOptionType() {
        return EditorInfo.IME_ACTION_DONE;
    }

    /**
     * The password flag is combined with the text class, so a password item gets the text class
     * plus the password variation, and any other item gets only the text class.
     */
    private int getRawInputType(TextInputData data) {
        return (data.isPassword() ? android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD : android.text.InputType.TYPE_CLASS_TEXT) | android.text.InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Copies non-empty field text into the bound item and clears its error text. Empty text leaves
     * both the value and the error as they were.
     */
    private void removeWarningIfDataValid() {
        final String input = String.valueOf(editText.getText());
        if (!input.equals("")) {
            data.setValue(input);
            data.removeErrorText();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSeePasswordListener() {
        // Shows the password as plain text only while the icon is held down; release or cancel
        // masks it again. Returning true consumes every touch on the icon.
        passwordPreviewImageView.setOnTouchListener((v, event) -> {
            // Masking strips the pointer index bits, so the down and up cases are matched
            // whichever pointer index the event carries.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    editText.setTransformationMethod(null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                    break;

            }
            return true;
        });
    }

    @Override
    public void setItemList(TextInputData item) {
        // Runs before data is replaced, so text still in the reused editor is saved into the
        // previously bound item, not into the new one.
        removeWarningIfDataValid();
        super.setItemList(item);
        this.data = item;

        //pamatatva na touch event
        editText.setFocusableInTouchMode(true);
        textInputLayout.setHint(InputData.getHintWithRequiredCondition(item));
        // A null text is shown as an empty field. The text is shown as plain text.
        editText.setText(item.getText() == null ? "" : item.getText());
        editText.setSingleLine(isSingleLine());
        editText.setMaxLines(getMaxLines());
        editText.setImeOptions(getImeOptionType());
        // setRawInputType changes the keyboard type without touching the transformation method,
        // which is why the password branch below applies masking itself.
        editText.setRawInputType(getRawInputType(item));
        // Must follow setFocusableInTouchMode, because setFocusable(false) also clears
        // focusable-in-touch-mode. A non-editable item therefore ends up not focusable in either
        // mode.
        editText.setFocusable(item.isEditable());

        if (item.isPassword()) {
            setSeePasswordListener();
            passwordPreviewImageView.setVisibility(View.VISIBLE);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // The transformation is already reset by setSingleLine() above.
            passwordPreviewImageView.setVisibility(View.GONE);
        }

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                removeWarningIfDataValid();
                // Stores the text even when it is empty, so clearing the field does reach the
                // item, unlike removeWarningIfDataValid.
                data.setValue(String.valueOf(editText.getText()));
                formItemListener.onSaveData(data);
            }
            // Runs when the field gains focus too, so the current validity shows as soon as the
            // user enters it.
            showErrorWarningIfNotValidData(data);
        });
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }

    @Override
    public void showErrorWarningIfNotValidData(TextInputData data) {
        // Valid data resets the divider to its normal colour and hides the error label. Invalid
        // data switches to the required colour and shows the item's error text. A missing label
        // skips only the label part, while a missing divider skips everything.
        if (inputDivider != null) {
            //empty data not valid, and it is not added any text
            if (data.isValid()) {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider);
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
            } else {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider_required);
                if (errorTextView != null) {
                    errorTextView.setText(data.getErrorText());
                    errorTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
