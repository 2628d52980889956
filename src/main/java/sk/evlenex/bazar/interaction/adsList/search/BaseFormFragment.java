/*
 * Hosts an input form shown in a RecyclerView and routes the form's adapter callbacks to the view
 * model or to the fragment's own handlers. Category picking runs through ChooseCategoryActivity
 * for a result; onActivityResult turns that result into onCategorySelected. onCategorySelected
 * then either restarts the picker or passes the choice to the subclass's setCategoryItemText.
 * Select-search and category whisperer screens are looked up by their class-name tag and created
 * only when absent. rootView is captured in onCreateView and used later as the blur parent, so the
 * whisperer can only start after the view exists.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import sk.evlenex.bazar.adapter.AddEditAdRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.AdvancedSearchRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.BaseFormRecyclerViewAdapter;
import sk.evlenex.bazar.behaviour.LocationBlurryBehaviour;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.addReporter.adapter.AddReporterRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputCategoryItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.categories.ChooseCategoryActivity;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.SelectSearchFragment;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel.InputFormType;
import sk.evlenex.bazar.viewModel.view.BaseFormView;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public abstract class BaseFormFragment< MODEL extends BaseFormViewModel<VIEW>, VIEW extends BaseFormView >
    extends CoreFragment<MODEL, VIEW>
    implements BaseFormView {

    /**
     * Listener handed to the form adapter. Only the select-search and submit callbacks act here,
     * and the rest post a short debug notification. The outer fragment's subclasses can extend it
     * through the protected constructor.
     */
    public class BaseFormRecyclerViewInteractionListener
        implements BaseFormRecyclerViewAdapter.BaseFormRecyclerViewInteractionListenerInterface {

        protected BaseFormRecyclerViewInteractionListener() {
        }

        @Override
        public void onCreateAndStartSelectSearchFragment(SelectInputData selectInputData) {
            // Goes through the fragment's overridable method, so a subclass that overrides
            // createAndStartSelectSearchFragment also changes what the adapter triggers.
            createAndStartSelectSearchFragment(selectInputData);
        }

        @Override
        public void createAndStartLocationSearchFragment(InputLocationItem inputLocationItem, LocationInputData locationInputData) {
            makeNotification("onSaveData  SelectInputData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onDynamicItemClicked(InputKeywordItem clickedInputKeywordItem, TextInputData textInputData) {
            makeNotification("onDynamicItemClicked not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void startCategorySelection(CategoryInputData inputCategoryItem) {
            makeNotification("startCategorySelection not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(SelectInputData selectInputData) {
            makeNotification("onSaveData  SelectInputData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(TextInputData dataName) {
            makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(RangeInputData dataName, String value1, String value2) {
            makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(NumericInputData dataName, String value) {
            makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onShowPriceOptions(PriceOptionInputData optionInputData) {
            makeNotification("onShowPriceOptions not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override public void submitAction() {
            // The keyboard is hidden and focus cleared before the view model is told about the
            // submit.
            Ui.hideKeyboardAndClearFocus(getActivity());

            Logger.d(getLogTag(), "On submit form button click");
            getViewModel().onFormSubmitButtonClick();
        }

    }

    /**
     * Passed to the select and whisperer fragments. It also sets the advanced-search flag when the
     * category picker is started.
     */
    protected abstract InputFormType getInputFormType();

    /**
     * Read again on every getCategoryItem call, so it must return the live form list once the view
     * exists.
     */
    public abstract RecyclerView getFormRecyclerView();

    /**
     * Assigned in onCreateView and cast to ViewGroup in startCategoryWhispererFragment as the blur
     * parent.
     */
    private View rootView;

    /**
     * Matched in onActivityResult to recognise the category picker's result.
     */
    public static final int CHOOSE_CATEGORY_REQUEST_CODE = 0;

    /**
     * Checks the three adapter types in turn. Any other adapter, or no adapter, yields null.
     */
    protected InputCategoryItem getCategoryItem() {

        if (getFormRecyclerView().getAdapter() instanceof AddEditAdRecyclerViewAdapter)
            return ((AddEditAdRecyclerViewAdapter) getFormRecyclerView().getAdapter()).getCategoryItem();
        if (getFormRecyclerView().getAdapter() instanceof AddReporterRecyclerViewAdapter)
            return ((AddReporterRecyclerViewAdapter) getFormRecyclerView().getAdapter()).getCategoryItem();
        if (getFormRecyclerView().getAdapter() instanceof AdvancedSearchRecyclerViewAdapter)
            return ((AdvancedSearchRecyclerViewAdapter) getFormRecyclerView().getAdapter()).getCategoryItem();

        return null;
    }

    /**
     * Empty by default, so subclasses choose whether to react.
     */
    public void onLocationSelected(LocationData selectedLocation, String fieldId) {

    }

    /**
     * Empty by default, so subclasses choose whether to react.
     */
    public void onWhispererHidden() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not consulted: any returned Intent with this request code is read.
        if (data != null && requestCode == CHOOSE_CATEGORY_REQUEST_CODE) {
            // The default of -1 marks a missing id. For example, an Intent without
            // "sub_category_id_tag" gives -1, and no category is applied.
            long categoryId = data.getLongExtra("sub_category_id_tag", -1);
            String fieldId = data.getStringExtra("key_input_data_key");

            // fieldId serves as both the data key and the input key, and the hint is empty. The
            // non-null id then leads onCategorySelected to setCategoryItemText.
            if (categoryId != -1)
                onCategorySelected(new CategoryInputData(fieldId, categoryId, "", false), fieldId, "");
        }
    }

    /**
     * There are three outcomes. A null argument clears the item through setCategoryItemText(null,
     * …). A null value reopens the picker. Otherwise the subclass displays the category.
     */
    public void onCategorySelected(CategoryInputData categoryInputData, String inputKey, String inputHint) {
        if (categoryInputData == null) {
            setCategoryItemText(null, inputKey, inputHint);
            return;
        }

        if (categoryInputData.getValue() == null) {
            startCategorySelection(getInputFormType(), inputKey);
        }
        else
        {
            setCategoryItemText(categoryInputData, inputKey, inputHint);
        }
    }

    @Override
    public void startCategorySelection(InputFormType inputFormType, String textId) {
        // Requires arguments holding "input_form_type", which is forwarded to the picker. The
        // final flag is true only when the passed type is ADVANCED_SEARCH. The intent also
        // receives a literal 0.
        Intent intent = ChooseCategoryActivity.getIntentForActivityForResult(getContext(), 0, textId, SubCategorySearchFragment.SubCatFragmentMode.AS_SELECTOR, (InputFormType)getArguments().getSerializable("input_form_type"), inputFormType == InputFormType.ADVANCED_SEARCH);

        startActivityForResult(intent, BaseFormFragment.CHOOSE_CATEGORY_REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so later calls can blur this view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override public void createAndStartSelectSearchFragment(SelectInputData selectInputData) {
        startSelectSearchFragment(selectInputData);
    }

    protected void startSelectSearchFragment(SelectInputData selectInputData) {
        FragmentActivity activity = getActivity();
        // An already-registered instance is reused as is. selectInputData is read only when a new
        // instance has to be created.
        SelectSearchFragment selectSearchFragment = (SelectSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(SelectSearchFragment.class.getName());
        if (selectSearchFragment == null) {
            // Passes this fragment's tag together with the field's id parameter, key and form
            // type.
            selectSearchFragment = SelectSearchFragment.newInstance(getTag(), selectInputData.getIdParam(), selectInputData.getKey(), getInputFormType());

        }

        Ui.switchToFragment(activity.getSupportFragmentManager(), selectSearchFragment);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract void setCategoryItemText(CategoryInputData categoryInputData, String inputKey, String inputHint);

    /**
     * Expects the whisperer to have been added by startCategoryWhispererFragment, otherwise it
     * throws IllegalStateException. Its behaviour must be a LocationBlurryBehaviour, or the cast
     * fails.
     */
    public void setAddTitle() {
        FragmentActivity activity = getActivity();
        CategoryWhispererFragment categoryWhispererFragment = (CategoryWhispererFragment) activity.getSupportFragmentManager().findFragmentByTag(CategoryWhispererFragment.class.getName());
        if(categoryWhispererFragment == null) throw new IllegalStateException("CategoryWhispererFragment should be initialized!");
        ((LocationBlurryBehaviour) (categoryWhispererFragment).getBehaviour()).onClose();
    }

    protected void startCategoryWhispererFragment(TextInputData textInputData) {
        ViewGroup parent = (ViewGroup) this.rootView;
        FragmentActivity activity = getActivity();

        // Same lookup by class-name tag as the select screen. Unlike it, a new whisperer is added
        // with addToFragment rather than switched to.
        CategoryWhispererFragment categoryWhispererFragment = (CategoryWhispererFragment) activity.getSupportFragmentManager().findFragmentByTag(CategoryWhispererFragment.class.getName());
        if (categoryWhispererFragment == null) {
            // The form type is the one this fragment's form reports.
            categoryWhispererFragment = CategoryWhispererFragment.newInstance(textInputData.getKey(), textInputData.getHint(), textInputData.getText(), getTag(), getInputFormType());
            Ui.addToFragment(activity.getSupportFragmentManager(), categoryWhispererFragment);
        }

        // Runs on every call, including reuse, and relies on rootView from onCreateView being a
        // ViewGroup.
        BazarUtil.createBlurredImageAndSet(getActivityContext(), categoryWhispererFragment, parent);
    }

}
