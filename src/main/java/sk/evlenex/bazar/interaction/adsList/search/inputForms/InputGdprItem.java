/*
 * Shows a form row whose text is an underlined, clickable statement; a click hands the bound data
 * to the listener. setItemList must run first: it stores the data, writes the text and installs
 * the click handler. showErrorWarningIfNotValidData recolours the divider and shows or hides the
 * error text from the data's validity, and getLayout names the layout to inflate for this row.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.GdprStatementInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.GdprInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputGdprItem extends AbstractFormItemHolder<GdprStatementInputData> {

    public static final int LAYOUT_RES_ID = R.layout.item_input_gdpr;

    @BindView(R.id.error_text)
    protected TextView errorTextView;

    @BindView(R.id.gdpr_textview)
    protected TextView textInputLayout;

    @BindView(R.id.advanced_search_input_divider)
    protected View inputDivider;

    /**
     * Holds the item from the latest setItemList; the click lambda reads this field at click time,
     * so after a rebind a click reports the newest data.
     */
    private GdprStatementInputData data;
    private final GdprInputListenerInterface listener;

    public InputGdprItem(BaseFormViewModel.InputFormType inputFormType, GdprInputListenerInterface listener, View itemView) {
        super(inputFormType, itemView);
        this.listener = listener;
    }


    @Override
    public void setItemList(GdprStatementInputData item) {
        super.setItemList(item);
        data = item;
        textInputLayout.setText(data.getValue());
        // OR-ing keeps the paint flags already set; repeating it on each rebind changes nothing
        // once the underline bit is on.
        textInputLayout.setPaintFlags(textInputLayout.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textInputLayout.setOnClickListener(v -> {
            listener.onGdprStatementClicked(data);
        });
    }

    @Override
    public void showErrorWarningIfNotValidData(GdprStatementInputData formData) {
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
