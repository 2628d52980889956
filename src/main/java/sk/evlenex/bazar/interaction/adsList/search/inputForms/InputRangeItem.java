/*
 * Binds a pair of from/to range fields from a RangeInputData whose value map holds "from" and "to"
 * entries. Each side shows its hint and stored value. When either field loses focus, both texts
 * are written back through saveData and then passed to the listener, so the data and the listener
 * get the pair together.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.RangeInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputRangeItem extends AbstractFormItemHolder<RangeInputData> {

    @BindView(R.id.range_input_from_text_label)
    protected TextInputLayout hintFromInputLayout;
    @BindView(R.id.range_input_to_text_label)
    protected TextInputLayout hintToInputLayout;
    @BindView(R.id.range_input_from_text)
    protected EditText fromEditText;
    @BindView(R.id.range_input_to_text)
    protected EditText toEditText;
    /**
     * Read by both focus listeners, so they save into the item bound last.
     */
    private RangeInputData data;

    public static final int LAYOUT_RES_ID = R.layout.input_range_view_layout;

    private final RangeInputListenerInterface listener;

    public InputRangeItem(BaseFormViewModel.InputFormType inputFormType, final RangeInputListenerInterface listener, View itemView) {
        super(inputFormType, itemView);
        this.listener = listener;
    }

    @Override
    public void setItemList(final RangeInputData data) {
        super.setItemList(data);

        this.data = data;

        hintFromInputLayout.setHint(FormUtils.fromHtml(data.getFromHint()));
        // A missing "from" entry shows as empty text; any other value goes through String.valueOf,
        // so an Integer 500 appears as "500".
        final Object fromData = data.getValue().get("from");
        fromEditText.setText(FormUtils.fromHtml(fromData == null ? "" : String.valueOf(fromData)));
        fromEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // Saves both sides, not only the one that lost focus, so a changed "to" value is
                // also stored when leaving "from".
                this.data.saveData(fromEditText.getText().toString(), toEditText.getText().toString());
                listener.onSaveData(this.data, fromEditText.getText().toString(), toEditText.getText().toString());
            }
        });


        hintToInputLayout.setHint(FormUtils.fromHtml(data.getToHint()));
        final Object toData = data.getValue().get("to");
        toEditText.setText(FormUtils.fromHtml(toData == null ? "" : String.valueOf(toData)));
        toEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // Same order as the from field: the data is updated first, then the listener is
                // told.
                this.data.saveData(fromEditText.getText().toString(), toEditText.getText().toString());
                listener.onSaveData(this.data, fromEditText.getText().toString(), toEditText.getText().toString());
            }
        });
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
