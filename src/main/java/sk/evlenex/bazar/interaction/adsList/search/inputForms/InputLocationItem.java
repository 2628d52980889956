/*
 * Displays a tappable location field showing the chosen location or a hint. A tap hides the
 * keyboard and asks the listener to handle the choice for this holder and item. setItemList picks
 * value or hint mode and wires the click, showErrorWarningIfNotValidData colours the divider and
 * error text from the data's validity, and getEasingInputType tags the holder as LOCATION.
 * getInputContainer exposes the tappable container to other code.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.LocationInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;

public class InputLocationItem extends BaseEasingInput<LocationInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_location_view_layout;

    /**
     * Not null-checked: the tap handler calls it directly, so a null listener fails on the first
     * tap.
     */
    private LocationInputListenerInterface formItemListener;

    @BindView(R.id.error_text)
    protected TextView errorTextView;
    @BindView(R.id.location_input_hint_text) protected TextView textInputLayout;
    @BindView(R.id.location_input_text) protected TextView locationText;
    @BindView(R.id.location_input_container) protected LinearLayout inputContainer;
    @BindView(R.id.advanced_search_input_divider) protected View inputDivider;


    public InputLocationItem(LocationInputListenerInterface formItemListener, View itemView) {
        // Passes a null form type; nothing in this class reads it.
        super(null, itemView);
        this.formItemListener = formItemListener;
    }

    @Override
    public EasingInputType getEasingInputType() {
        return EasingInputType.LOCATION;
    }

    public LinearLayout getInputContainer() {
        return inputContainer;
    }

    @Override
    public void setItemList(LocationInputData item) {
        super.setItemList(item);
        textInputLayout.setHint(InputData.getHintWithRequiredCondition(item));


        //
        // Set input value or hint by data
        //
        if (locationText != null && textInputLayout != null) {
            // Both null and -1 mean that no location is chosen. A value of 5 shows the formatted
            // text in the normal colour with the hint label visible above it. A value of null or
            // -1 puts the hint in the value view in the muted colour and hides the label while
            // keeping its space.
            if (item.getValue() != null && item.getValue() != -1) {
                locationText.setText(FormUtils.fromHtml(item.getText()));
                locationText.setTextColor(itemView.getContext().getResources().getColor(R.color.advanced_search_text_color));
                textInputLayout.setText(InputData.getHintWithRequiredCondition(item));
                textInputLayout.setVisibility(View.VISIBLE);
            } else {
                locationText.setText(InputData.getHintWithRequiredCondition(item));
                locationText.setTextColor(itemView.getContext().getResources().getColor(R.color.advanced_search_selected_items_text));
                textInputLayout.setVisibility(View.INVISIBLE);
            }
        }

        // OnInputClick
        inputContainer.setOnClickListener(v -> {
            Ui.hideKeyboardAndClearFocus(itemView);
            formItemListener.onLocationInputClick(this, item);
        });
    }

    @Override
    public void showErrorWarningIfNotValidData(LocationInputData formData) {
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


    /**
     * Adds no methods to BaseInputEasingListener; it only gives location listeners a type of their
     * own.
     */
    public interface OnLocationInputEasingListener extends BaseInputEasingListener {

    }
}
