/*
 * Displays a plain header row: setItemList writes the item's string value into the title view, and
 * getLayout names the header layout. No validation method is overridden here.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputHeaderItem extends AbstractFormItemHolder<InputData<String>> {

    public static final int LAYOUT_RES_ID = R.layout.input_header_item_layout;

    @BindView(R.id.header_text)
    protected TextView headerTitle;


    public InputHeaderItem(BaseFormViewModel.InputFormType inputFormType, View itemView) {
        super(inputFormType, itemView);
    }

    @Override
    public void setItemList(InputData<String> item) {
        super.setItemList(item);
        // item must be non-null; a null value shows as empty text, since TextView treats null text
        // as empty.
        headerTitle.setText(item.getValue());
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
