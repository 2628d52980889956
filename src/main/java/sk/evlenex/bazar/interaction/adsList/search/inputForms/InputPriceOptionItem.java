/*
 * Shows one price option as a clickable text row. setItemList stores the data and sets the text,
 * and a click passes the stored data to the listener. It reuses the category add-form layout and
 * does not call super.setItemList.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PriceOptionInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputPriceOptionItem extends AbstractFormItemHolder<PriceOptionInputData> {

    @BindView(R.id.category_input_add_form_text)
    protected TextView priceOptionName;
    private final PriceOptionInputListenerInterface listener;

    /**
     * Read by the click lambda at click time, so a click reports the item most recently bound.
     */
    private PriceOptionInputData data;

    /**
     * Shares the layout of the category item in the add form.
     */
    public static final int LAYOUT_RES_ID = R.layout.input_category_add_form_view_layout;

    public InputPriceOptionItem(BaseFormViewModel.InputFormType inputFormType, final PriceOptionInputListenerInterface listener, View itemView) {
        super(inputFormType, itemView);
        this.listener = listener;
    }

    @Override
    public void setItemList(final PriceOptionInputData data) {
        this.data = data;

        priceOptionName.setOnClickListener(v -> listener.onPriceOptionInputClick(this.data));
        priceOptionName.setText(data.getText());
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
