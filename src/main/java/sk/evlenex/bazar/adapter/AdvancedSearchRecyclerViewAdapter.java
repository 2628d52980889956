package sk.evlenex.bazar.adapter;

import android.view.ViewGroup;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.AbstractFormItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class AdvancedSearchRecyclerViewAdapter extends BaseFormRecyclerViewAdapter<AbstractFormItemHolder<? extends InputData>> {

    @Override
    public AbstractFormItemHolder<? extends InputData> onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type codes map to form input holders. Codes 4, 6 to 11 and every other code not
        // listed here fall through to the exception.
        switch (viewType) {
            case 0:
                return getSelectFormInput(parent);
            case 1:
                return getTextInput(parent);
            case 2:
                return getRangeFormInput(parent);
            case 3:
                return getLocationFormInput(parent);
            case 5:
                return getCategorySelectFormInput(parent);
            case 102:
                return getButtonViewHolder(parent);
            case 12:
                return getKeywordInput(parent);
        }

        // An unknown view type fails at once instead of returning a null holder.
        throw new RuntimeException("No suitabale view holder found in AdvancedSearchRecyclerViewAdapter");
    }

    @Override
    public void onBindViewHolder(AbstractFormItemHolder holder, int position) {
        // The raw holder type lets any InputData reach setItemList. A mismatch between holder and
        // data shows up only at runtime as a ClassCastException.
        InputData inputData = getItemList().get(position);
        //noinspection unchecked
        holder.setItemList(inputData);
    }

    public AdvancedSearchRecyclerViewAdapter(AdvancedSearchAdapterInteractionListenerInterface interactionListener) {
        // This adapter is always built for the ADVANCED_SEARCH form type.
        super(BaseFormViewModel.InputFormType.ADVANCED_SEARCH, interactionListener);
    }

    public interface AdvancedSearchAdapterInteractionListenerInterface extends BaseFormRecyclerViewAdapter.BaseFormRecyclerViewInteractionListenerInterface {
    }

}
