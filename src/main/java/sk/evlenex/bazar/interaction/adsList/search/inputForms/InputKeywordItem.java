/*
 * Draws a tappable keyword field that shows either the chosen keyword or a hint, and hands keyword
 * entry to a listener instead of editing inline. setItemList stores the data, picks value or hint
 * mode, and wires the container click. A tap hides the keyboard, then passes this holder and the
 * stored data to the listener. showErrorWarningIfNotValidData recolours the divider and shows the
 * data's error text when invalid, and getEasingInputType tags the holder as KEYWORD.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.KeywordInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputKeywordItem extends BaseEasingInput<TextInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_keyword_view_layout;

    /**
     * Data from the most recent setItemList; the click lambda reads it when the tap happens, not
     * when the listener was set.
     */
    private TextInputData data;
    private final KeywordInputListenerInterface keywordInputClickListener;

    @BindView(R.id.error_text) protected TextView errorTextView;
    @BindView(R.id.keyword_input_container) protected LinearLayout inputContainer;
    @BindView(R.id.keyword_input_text) protected TextView text;
    @BindView(R.id.keyword_input_hint_text) protected TextView label;
    @BindView(R.id.advanced_search_input_divider) protected View inputDivider;

    public InputKeywordItem(BaseFormViewModel.InputFormType inputFormType, KeywordInputListenerInterface keywordInputClickListener, View itemView) {
        super(inputFormType, itemView);
        this.keywordInputClickListener = keywordInputClickListener;
    }

    @Override
    public EasingInputType getEasingInputType() {
        return EasingInputType.KEYWORD;
    }

    @Override
    public void setItemList(TextInputData data) {
        super.setItemList(data);
        final Context context = itemView.getContext();
        this.data = data;
        // The hint goes on the label in both modes below, so it is ready whenever the label
        // becomes visible.
        label.setHint(InputData.getHintWithRequiredCondition(data));

        //
        // Set input value or hint by data
        //
        if (text != null && label != null) {
            // The value picks the mode, but the shown text comes from getText(). A value "bike"
            // shows the formatted text in the normal colour with the hint label visible above it.
            // A value that is "" or null switches to hint mode: the hint fills the text view in
            // the muted colour and the label is hidden.
            if (data.getValue() != null && !data.getValue().equals("")) {
                text.setText(FormUtils.fromHtml(data.getText()));
                text.setTextColor(context.getResources().getColor(R.color.advanced_search_text_color));
                label.setText(InputData.getHintWithRequiredCondition(this.data));
                label.setVisibility(View.VISIBLE);
            } else {
                text.setText(InputData.getHintWithRequiredCondition(this.data));
                text.setTextColor(context.getResources().getColor(R.color.advanced_search_selected_items_text));
                // INVISIBLE rather than GONE keeps the label's space, so the row height stays the
                // same in both modes.
                label.setVisibility(View.INVISIBLE);
            }
        }


        // OnInputClick
        inputContainer.setOnClickListener(v -> {
            Ui.hideKeyboardAndClearFocus(itemView);
            // Passes this holder along with the data, so the listener can tell which row the tap
            // came from.
            keywordInputClickListener.onKeywordInputClick(this, this.data);
        });
    }

    @Override
    public void showErrorWarningIfNotValidData(TextInputData formData) {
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
