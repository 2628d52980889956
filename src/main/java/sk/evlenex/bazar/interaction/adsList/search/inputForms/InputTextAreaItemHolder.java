/*
 * Binds a multi-line text form field that keeps a minimum-length hint in view while the user
 * types. setItemList fills the hint and text, sets up the keyboard for new lines, and installs a
 * focus listener once. Losing focus trims and saves the text through onSaveData and rebinds;
 * gaining focus refreshes the error styling. One TextAreaTextWatcher shows a character-count
 * message with fade animations while the trimmed length is 1 to 19 and fades it out otherwise,
 * keeping its state in isVisible and fadeOut.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.TextInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputTextAreaItemHolder extends AbstractFormItemHolder<TextInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_text_area_view_layout;
    /**
     * Trimmed lengths from 1 to MIN_LENGTH minus 1 show the count message; 0 and 20 or more do
     * not.
     */
    private static final int MIN_LENGTH = 20;
    /**
     * Limits the visible height to ten lines, not the amount of text.
     */
    private static final int MAX_LINES = 10;



    private TextInputData data;

    @BindView(R.id.input_text_view_edit_text_field_layout) protected TextInputLayout textInputLayout;
    @BindView(R.id.input_text_view_edit_text_field) protected EditText editText;
    @BindView(R.id.text_item_char_count) protected TextView charCountTextView;
    @BindView(R.id.error_text) protected TextView errorTextView;
    @BindView(R.id.advanced_search_input_divider) protected View inputDivider;

    private Animation fadeOut;

    /**
     * Tells whether the count message is shown or fading in, so the watcher animates only when the
     * length crosses into or out of the range.
     */
    private boolean isVisible = false;

    private final TextInputListenerInterface formItemListener;

    private TextAreaTextWatcher textWatcher;



    public InputTextAreaItemHolder(BaseFormViewModel.InputFormType type, TextInputListenerInterface formItemListener, View itemView) {
        super(type, itemView);

        this.formItemListener = formItemListener;

        // One watcher instance is kept so every bind can remove it before adding it again.
        textWatcher = new TextAreaTextWatcher();

    }


    /**
     * Picks one of three string resources by count and formats it with the count and MIN_LENGTH. A
     * count of 1 uses the first, 2 to 4 the second, 5 or more the third, and 0 or less gives an
     * empty string. Example: 3 gives the 2_to_4 text formatted with 3 and 20.
     */
    private String getErrorMessageDependedOnCharacterCount(int charCount){
        Context context = itemView.getContext();
        return  charCount == 1 ? String.format(context.getString(R.string.add_form_content_min_length_hint_1), charCount, MIN_LENGTH)  :
                (charCount > 1 && charCount < 5 ?   String.format(context.getString(R.string.add_form_content_min_length_hint_2_to_4), charCount, MIN_LENGTH) :
                (charCount >= 5 ? String.format(context.getString(R.string.add_form_content_min_length_hint_5_and_more), charCount, MIN_LENGTH) :  ""));

    }

    @Override
    public void setItemList(TextInputData data) {
        super.setItemList(data);

        this.data = data;

        // Touch focus is turned back on at each bind before isEditable decides focusability below.
        editText.setFocusableInTouchMode(true);

        textInputLayout.setHint(InputData.getHintWithRequiredCondition(this.data));
        // Null text is shown as empty, and stored text is shown as plain text.
        editText.setText(data.getText() == null ? "" : data.getText());

        /* ******************************************************** */
        /* PRIDAVANIE TEXTU DO BATERY KEYBOARD ENTER NA NOVY RIADOK */
        /* ******************************************************** */
        editText.setSingleLine(false);
        editText.setMaxLines(MAX_LINES);

        // No enter action plus the multi-line input type make Enter insert a line break instead of
        // acting on the form.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setRawInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);


        editText.setFocusable(data.isEditable());

        // Installed only on the first bind of this EditText. The lambda reads this.data, so it
        // always acts on the latest bound data.
        if (editText.getOnFocusChangeListener() == null) {
            editText.setOnFocusChangeListener((editText, hasFocus) -> {

                if(!hasFocus) {
                    // Only the trimmed text is stored as the value.
                    this.data.setValue(String.valueOf(this.editText.getText()).trim());
                    formItemListener.onSaveData(this.data);
                    this.editText.setEnabled(false);
                    // The field stays disabled while it is rebound from the saved data.
                    setItemList(this.data);
                    this.editText.setEnabled(true);
                }
                if(hasFocus)  showErrorWarningIfNotValidData(this.data);
            });
        }

        // At bind, the count message is made visible for trimmed lengths 1 to 19; otherwise its
        // visibility is left as it was.
        int charCount = editText.getText().toString().trim().length();
        if(charCount < MIN_LENGTH && charCount > 0){
            charCountTextView.setText(FormUtils.fromHtml(String.format(getErrorMessageDependedOnCharacterCount(charCount), charCount, MIN_LENGTH )));
            charCountTextView.setVisibility(View.VISIBLE);
        }

        editText.removeTextChangedListener(textWatcher);     //Prevent Duplicate
        editText.addTextChangedListener(textWatcher);
    }



    @Override
    public void showErrorWarningIfNotValidData(TextInputData data) {

        if (inputDivider != null) {
            if (data.isValid()) {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider);

                if(errorTextView != null) errorTextView.setVisibility(View.GONE);

            } else {
                inputDivider.setBackgroundResource(R.color.advanced_search_form_divider_required);

                if(errorTextView != null) {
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


    private class TextAreaTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the trimmed text, so surrounding spaces never count toward the minimum.
            int charCount = s.toString().trim().length();

            if(charCount < MIN_LENGTH && charCount > 0){

                if(data != null) {
                    // A pending error text is cleared before the error styling is refreshed.
                    // Without an error, only the error styling is refreshed.
                    if(data.getErrorText() != null) {
                        data.removeErrorText();
                        showErrorWarningIfNotValidData(data);
                    } else {
                        showErrorWarningIfNotValidData(data);
                    }
                }

                charCountTextView.setText(FormUtils.fromHtml(getErrorMessageDependedOnCharacterCount(charCount)));

                // Fades in only when the message was not already shown, so typing within the range
                // does not restart the animation.
                if(!isVisible) {
                    Animation fadeIn = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in);
                    charCountTextView.setVisibility(View.VISIBLE);
                    charCountTextView.startAnimation(fadeIn);
                }
                isVisible = true;
            } else {
                // Leaving the range fades out a shown message, and the view is set GONE only on a
                // later out-of-range change after that fade has ended. Example: at 19 characters
                // the message shows, the 20th starts the fade, and a 21st typed after it ends
                // hides the view.
                if (isVisible) {
                    fadeOut = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_out);
                    charCountTextView.startAnimation(fadeOut);
                } else {
                    if (fadeOut != null && fadeOut.hasEnded()) {
                        charCountTextView.setVisibility(View.GONE);
                    }
                }
                isVisible = false;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
