/*
 * Builds the rows of the add-reporter form. Each row in the base class's item list reports a
 * layout type, and that type picks a view holder factory from the base adapter. Binding then hands
 * the row's data to the holder. Clicks on frequency-keyword rows and on info rows go to the
 * listener given at construction. That listener is kept here under the narrower reporter interface
 * so both callbacks can be called.
 */
package sk.evlenex.bazar.interaction.addReporter.adapter;

import android.view.ViewGroup;

import sk.evlenex.bazar.adapter.BaseFormRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.AbstractFormItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputCategoryItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectReporterFrequencyInputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class AddReporterRecyclerViewAdapter extends BaseFormRecyclerViewAdapter<AbstractFormItemHolder<? extends InputData>> {

    /**
     * This is the same object the base class receives, stored under the subtype so
     * onKeywordInputClick and onInfoClick are reachable.
     */
    private AddReporterAdapterListenerInterface listener;

    public AddReporterRecyclerViewAdapter(AddReporterAdapterListenerInterface listener) {
        super(BaseFormViewModel.InputFormType.ADD_AD, listener);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here arrives as viewType in onCreateViewHolder, so every layout type
        // used in the item list needs a matching case there or holder creation throws.
        return getItemList().get(position).getLayoutType();
    }

    @Override
    public AbstractFormItemHolder<? extends InputData> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The literal codes 1 and 2 build the text and range input holders, alongside the named
        // InputType constants.
        switch (viewType) {
            case InputType.HEADER_FORM_VIEW_FORM:
                return getHeaderFormViewHolder(parent);
            case 1:
                return getTextInput(parent);
            case InputType.FORM_INPUT_SELECT:
                return getSelectFormInput(parent);
            case 2:
                return getRangeFormInput(parent);
            case InputType.FORM_INPUT_LOCATION:
                return getLocationFormInput(parent);
            case InputType.BUTTON_VIEW_FORM:
                return getButtonViewHolder(parent);
            case InputType.FORM_INPUT_INFO:
                return getInfoFormInputWithListener(parent);
            case InputType.FORM_INPUT_REPORTER_FREQUENCY_KEYWORD:
                return getFrequencyFormViewHolder(parent);
            case InputType.FORM_INPUT_KEYWORD_VER_2:
                return getKeywordInput(parent);
            case InputType.FORM_INPUT_CATEGORY_SELECT:
                return getCategorySelectFormInput(parent);
            default:
                // Any view type without a case ends here, so adding a new kind of row also means
                // adding a case above.
                throw new RuntimeException("No suitabale view holder found in AdvancedSearchRecyclerViewAdapter");
        }
    }

    @Override
    public void onBindViewHolder(AbstractFormItemHolder holder, int position) {
        // Binding only hands this position's item to the holder through setItemList; nothing else
        // is reset per bind.
        holder.setItemList(getItemList().get(position));
    }

    private AbstractFormItemHolder<? extends InputData> getFrequencyFormViewHolder(ViewGroup parent) {
        // The click lambda ignores the clicked view and forwards the row's frequency data to the
        // listener.
        return getFrequencyFormViewHolder(parent,
                (data, view) -> listener.onKeywordInputClick(data));
    }

    private AbstractFormItemHolder<? extends InputData> getInfoFormInputWithListener(ViewGroup parent) {
        return getInfoFormInput(parent, () -> listener.onInfoClick());
    }

    @Override
    public InputCategoryItem getCategoryItem() {
        // Returns null, so this adapter gives the base class no category item.
        return null;
    }

    public interface AddReporterAdapterListenerInterface extends BaseFormRecyclerViewInteractionListenerInterface {
        void onKeywordInputClick(SelectReporterFrequencyInputData input);

        void onInfoClick();
    }
}
