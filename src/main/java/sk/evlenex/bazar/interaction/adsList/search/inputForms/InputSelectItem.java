/*
 * Renders one select-type form input in one of two ways, chosen by option count. Up to six options
 * appear as toggle buttons in a FlowLayout. More than six appear as one collapsed row whose click
 * goes to formListener.onContainerClicked. In button mode, a click toggles the option, marks only
 * it selected in the bound data, copies its value and clears the error when a value exists. It
 * then rebuilds all buttons and reports the data to formListener.onKeywordInputClick. The bound
 * data and the chosen mode live in fields, so setItemList must run before clicks or
 * showErrorWarningIfNotValidData.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.SelectDataListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.SelectInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputSelectItem extends AbstractFormItemHolder<SelectInputData> {

    public static final int LAYOUT_RES_ID = R.layout.input_select_view_layout;

    @BindView(R.id.select_input_flow_label) protected TextView expandLabel;
    @BindView(R.id.advanced_search_input_divider) protected View inputDivider;
    @BindView(R.id.error_text) protected TextView errorTextView;
    @BindView(R.id.error_text_not_expanded) protected TextView notExpandedErrorTextView;

    @BindView(R.id.select_input_flow_container) protected FlowLayout flowContainer;
    @BindView(R.id.select_input_main_container) protected RelativeLayout viewContainer;
    @BindView(R.id.select_input_main_text) protected TextView textLabel;
    @BindView(R.id.select_input_main_label) protected TextView label;

    private final SelectInputListenerInterface formListener;
    /**
     * Holds one holder per option button now in flowContainer. Each setItemList clears and refills
     * it in button mode; in collapsed mode it stays empty.
     */
    private ArrayList<SelectDataHolder> selectDataHolders;

    /**
     * Holds the last data bound by setItemList. Button callbacks read and change this object, not
     * the one captured when the button was built.
     */
    private SelectInputData data;

    /**
     * True when the last setItemList chose the collapsed layout. showErrorWarningIfNotValidData
     * uses it to pick which error views to update.
     */
    private boolean isExpandedVersion = false;

    public InputSelectItem(BaseFormViewModel.InputFormType type, SelectInputListenerInterface formListener, View itemView) {
        super(type, itemView);
        this.formListener = formListener;
        selectDataHolders = new ArrayList<>();

    }

    /**
     * Builds a holder for one option button. The layout is inflated with parent for its layout
     * params but not attached, because setItemList adds it to flowContainer itself.
     */
    private SelectDataHolder createSelectInputDataHolder(ViewGroup parent ) {
        LayoutInflater inflater =
                (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = (inflater != null) ? inflater.inflate(R.layout.input_select_btn_layout, parent,false) : null;
        // Runs after the holder has toggled the option. The clicked option ends selected even if
        // the toggle had just turned it off, and all others are cleared. Example: with options A
        // and B and A selected, clicking B turns A off and B on, and the value becomes B's value.
        return new SelectDataHolder(parent.getContext(), selectData -> {
            SelectInputData itemdata = deselectAllWithoutChoosenOne(this.data,selectData);
            itemdata.setValue(selectData.getValue());
            // A null value leaves any existing error text in place.
            if (itemdata.getValue() != null) {
                itemdata.removeErrorText();
            }
            // Rebuilding redraws every button from the updated selection flags before the form
            // listener hears of the change.
            setItemList(itemdata);
            formListener.onKeywordInputClick(itemdata);
        }, layout);
    }

    /**
     * Every entry whose name equals the clicked one is replaced by that same option object and
     * marked selected. The list is changed in place and the same data object is returned; with no
     * name match, every option ends unselected.
     */
    private SelectInputData deselectAllWithoutChoosenOne(SelectInputData data, SelectInputData.SelectData selectData) {
        ArrayList<SelectInputData.SelectData> selectList = data.getSelectList();
        int size = selectList.size();
        for (int i = 0; i < size; i++) {
            if (selectList.get(i).getName().equals(selectData.getName())) {
                selectList.set(i,selectData);
                selectList.get(i).setSelected(true);
            } else {
                selectList.get(i).setSelected(false);
            }
        }
        return data;
    }

    private CharSequence getInputLabel(SelectInputData data) {
        // Required inputs get a trailing asterisk before the label is parsed as HTML, so a label
        // Color becomes Color *.
        return data.isRequired()? FormUtils.fromHtml(data.getLabel() + " *"):FormUtils.fromHtml(data.getLabel());
    }

    @Override
    public void setItemList(SelectInputData data) {
        super.setItemList(data);
        this.data = data;
        Context context = itemView.getContext();

        // Removes every child except the first, always at index 1: with 5 children the loop runs 4
        // times, and the first child stays across rebinds.
        int childCount = flowContainer.getChildCount();
        for (int i = 1;i<childCount;i++){
            flowContainer.removeViewAt(1);
        }
        selectDataHolders.clear();
        // More than six options switch to the collapsed row: 7 options collapse, 6 still show as
        // buttons.
        if (data.getSelectList().size() > 6) {
            isExpandedVersion = true;
            flowContainer.setVisibility(View.GONE);
            viewContainer.setVisibility(View.VISIBLE);


            // Picking a value in collapsed mode is left to formListener; this row only hides the
            // keyboard and forwards the data it was bound with.
            viewContainer.setOnClickListener(view -> {
                Ui.hideKeyboardAndClearFocus(itemView);
                formListener.onContainerClicked(data);
            });

            // With no value yet, only the label is shown, in hint colour, in place of the text.
            // With a value, its text is shown in normal colour and the label moves to the separate
            // label view.
            if (data.getValue() == null) {
                label.setVisibility(View.GONE);
                textLabel.setVisibility(View.VISIBLE);
                textLabel.setTextColor(context.getResources().getColor(R.color.advanced_search_hint_text_color));
                textLabel.setText(getInputLabel(data));
            } else {
                textLabel.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
                textLabel.setTextColor(context.getResources().getColor(R.color.advanced_search_text_color));
                textLabel.setText(data.getText());
                label.setText(getInputLabel(data));
            }
        } else {
            isExpandedVersion = false;
            flowContainer.setVisibility(View.VISIBLE);
            viewContainer.setVisibility(View.GONE);

            expandLabel.setText(getInputLabel(data));


            // Each option gets a new holder and view. Its selected flag styles the button before
            // the click handlers and name are bound.
            for (SelectInputData.SelectData selectData : data.getSelectList()) {
                SelectDataHolder selectDataHolder = createSelectInputDataHolder(flowContainer);
                selectDataHolders.add(selectDataHolder);
                flowContainer.addView(selectDataHolder.getItemView());
                selectDataHolder.setSelection(selectData.isSelected());
                selectDataHolder.setItemList(selectData);
            }
        }
    }

    @Override
    public void showErrorWarningIfNotValidData(SelectInputData data) {

        //If is not expanded version then there would be labelTextView
        if (isExpandedVersion && inputDivider != null) {
            // Collapsed mode marks errors through the divider colour and errorTextView.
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

        if(!isExpandedVersion && expandLabel != null) {

            // Button mode marks errors by colouring expandLabel and showing
            // notExpandedErrorTextView instead.
            if (data.isValid()) {
                expandLabel.setTextColor(itemView.getContext().getResources().getColor(R.color.advanced_search_hint_text_color));

                if(notExpandedErrorTextView != null) notExpandedErrorTextView.setVisibility(View.GONE);
            } else {
                expandLabel.setTextColor(itemView.getContext().getResources().getColor(R.color.advanced_search_form_divider_required));

                if(notExpandedErrorTextView != null) {
                    notExpandedErrorTextView.setText(data.getErrorText());
                    notExpandedErrorTextView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }

    /**
     * Inner class holding the views of one option button; it passes the button's clicks to the
     * listener given by createSelectInputDataHolder.
     */
    class SelectDataHolder {

        public static final int LAYOUT_RES_ID = R.layout.input_select_btn_layout;

        @BindView(R.id.button_name) protected TextView categoryNameLayout;
        @BindView(R.id.button_name_layout) protected LinearLayout buttonLayout;

        private final SelectDataListenerInterface listener;
        private View itemView;
        private final Context context;

        SelectDataHolder(Context context, SelectDataListenerInterface listener, View itemView) {
            this.context = context;
            this.listener = listener;
            this.itemView = itemView;
            // Binds categoryNameLayout and buttonLayout from itemView; a layout lacking either id
            // makes this throw.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Flips the option's selected flag and restyles this button to match. It then hands the
         * option to the listener, which in InputSelectItem reselects it and rebuilds all buttons.
         */
        private void onItemSelected(SelectInputData.SelectData selectData) {
            if (selectData.isSelected()) {
                selectData.setSelected(false);
            } else {
                selectData.setSelected(true);
            }
            setSelection(selectData.isSelected());
            listener.onInputDataSelected(selectData);
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * The name text and its surrounding layout both react to clicks, and each toggles the same
         * option object captured here.
         */
        public void setItemList(SelectInputData.SelectData selectData) {
            categoryNameLayout.setOnClickListener((view) -> {
                        onItemSelected(selectData);
                        Ui.hideKeyboardAndClearFocus(itemView);
                        Ui.hideKeyboardAndClearFocus(itemView);
                    }

            );

            buttonLayout.setOnClickListener((view) -> {
                        onItemSelected(selectData);
                        Ui.hideKeyboardAndClearFocus(itemView);
                    }

            );

            categoryNameLayout.setText(selectData.getName());

        }

        /**
         * Selected buttons get white text on the clicked shape; unselected ones use the normal
         * text colour and shape.
         */
        void setSelection(boolean selection) {
            if (selection) {
                categoryNameLayout.setTextColor(context.getResources().getColor(R.color.bazar_background_white));
                buttonLayout.setBackgroundResource(R.drawable.sub_cat_shape_clicked);
            } else {
                categoryNameLayout.setTextColor(context.getResources().getColor(R.color.advanced_search_selected_items_text));
                buttonLayout.setBackgroundResource(R.drawable.sub_cat_shape);
            }
        }

        public int getLayout() {
            return LAYOUT_RES_ID;
        }
    }


}
