/*
 * Form adapter for the advanced search screen. It maps each input view type to a holder built by a
 * base class helper, and binds each holder to the InputData at its position. The constructor fixes
 * the form type to ADVANCED_SEARCH and takes a listener whose interface adds nothing to the base
 * one.
 */
package sk.evlenex.bazar.adapter;

import android.view.ViewGroup;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.AbstractFormItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class AdvancedSearchRecyclerViewAdapter extends BaseFormRecyclerViewAdapter<AbstractFormItemHolder<? extends InputData>> {

    @Override
    public AbstractFormItemHolder<? extends InputData> onCreateViewHolder(ViewGroup parent, int viewType) {

        // The literal 1 selects the text input; any view type without a case reaches the exception
        // below, so new input types need a case here.
        switch (viewType) {
            case InputType.FORM_INPUT_SELECT:
                return getSelectFormInput(parent);
            case 1:
                return getTextInput(parent);
            case InputType.FORM_ADVANCED_SEARCH_RANGE_INPUT:
                return getRangeFormInput(parent);
            case InputType.FORM_INPUT_LOCATION:
                return getLocationFormInput(parent);
            case InputType.FORM_INPUT_CATEGORY_SELECT:
                return getCategorySelectFormInput(parent);
            case InputType.BUTTON_VIEW_FORM:
                return getButtonViewHolder(parent);
            case InputType.FORM_INPUT_KEYWORD_VER_2:
                return getKeywordInput(parent);
        }

        throw new RuntimeException("No suitabale view holder found in AdvancedSearchRecyclerViewAdapter");
    }

    @Override
    public void onBindViewHolder(AbstractFormItemHolder holder, int position) {
        InputData inputData = getItemList().get(position);
        //noinspection unchecked
        holder.setItemList(inputData);
    }

    public AdvancedSearchRecyclerViewAdapter(AdvancedSearchAdapterInteractionListenerInterface interactionListener) {
        super(BaseFormViewModel.InputFormType.ADVANCED_SEARCH, interactionListener);
    }

    /**
     * Declares no methods of its own, so implementing the base listener interface is all it asks.
     */
    public interface AdvancedSearchAdapterInteractionListenerInterface extends BaseFormRecyclerViewAdapter.BaseFormRecyclerViewInteractionListenerInterface {
    }

}
