/*
 * Hosts a category picker: onCreate shows MainCategorySearchFragment in AS_SELECTOR mode, a click
 * on a main category adds a SubCategorySearchFragment for it, and submitCategoryId puts the chosen
 * id and the caller's input data key into a result Intent and closes. All settings arrive as
 * Intent extras packed by getIntentForActivityForResult and are read back in onCreate and
 * onCategoryClick. The toolbar switches between a plain text title and a search field through
 * setToolbarLabel, which both the fragments and this activity's own lifecycle call.
 */
package sk.evlenex.bazar.interaction.categories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.ChooseCategoryActivityViewModel;
import sk.evlenex.bazar.viewModel.view.ChooseCategoryActivityView;

public class ChooseCategoryActivity
        extends BaseToolbarActivity<ChooseCategoryActivityView, ChooseCategoryActivityViewModel>
        implements ChooseCategoryActivityView, SubCategorySearchFragment.OnSubCategoryFragmentInteractionListener, MainCategorySearchFragment.OnMainCategorySearchFragmentInteractionListener {

    /**
     * Intent extra key for the flag handed on to the subcategory fragment; the activity reads it
     * with a default of true.
     */
    public static final String SHOW_ALL_CATEGORY_BUTTON_TAG = "show_all_category_button_tag";
    @BindView(R.id.toolbar_search_field)
    protected RelativeLayout toolbarSearchField;

    /**
     * Intent extra key for the caller's data key, which is copied back unchanged into the result
     * built by submitCategoryId.
     */
    public static final String KEY_INPUT_DATA_KEY = "key_input_data_key";
    @BindView(R.id.toolbar_title)
    protected TextView customToolbarTextView;

    /**
     * Read from the launching Intent in onCreate; it stays null when the Intent carries no extras.
     */
    private String inputDataKey;

    /**
     * Overwritten in onCreate from the Intent, so this initial true only holds until then or when
     * the extra is absent.
     */
    boolean showAllCategoryButtonFlag = true;

    /**
     * Packs every setting into extras; categoryID and runningMode go under the literal keys
     * "category_tag" and "running_mode", which this class does not read back itself, so any reader
     * must use the same strings.
     */
    public static Intent getIntentForActivityForResult(Context context, long categoryID,
                                                       String inputDataKey, SubCategorySearchFragment.SubCatFragmentMode runningMode,
                                                       BaseFormViewModel.InputFormType inputType, boolean showAllCategoryButtonFlag) {
        Intent intent = new Intent(context, ChooseCategoryActivity.class);
        intent.putExtra("category_tag", categoryID);

        intent.putExtra(KEY_INPUT_DATA_KEY, inputDataKey);

        intent.putExtra("running_mode", runningMode);
        intent.putExtra(MainCategorySearchFragment.INPUT_FORM_TYPE_TAG, inputType);
        intent.putExtra(SHOW_ALL_CATEGORY_BUTTON_TAG, showAllCategoryButtonFlag);

        return intent;
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public Class<ChooseCategoryActivityViewModel> getViewModelClass() {
        return ChooseCategoryActivityViewModel.class;

    }

    @Override
    public void onAdvancedSearchAction() {

    }

    @Override
    public int getLayout() {
        return R.layout.choose_category_layout;
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result and without calling super, so back closes the whole
        // picker instead of first popping a shown subcategory fragment.
        finish();
    }

    @Override
    public void onCategoryClick(long categoryId, String searchedText) {
        // Looks for a subcategory fragment under its class-name tag; if one is found, the click
        // does nothing, so only the first click adds a fragment.
        SubCategorySearchFragment fragment = (SubCategorySearchFragment)
                getSupportFragmentManager().findFragmentByTag(SubCategorySearchFragment.class.getName());
        BaseFormViewModel.InputFormType inputType = (BaseFormViewModel.InputFormType) getIntent().getSerializableExtra(MainCategorySearchFragment.INPUT_FORM_TYPE_TAG);

        if (fragment == null) {
            fragment = SubCategorySearchFragment.newInstance(categoryId, SubCategorySearchFragment.SubCatFragmentMode.AS_FRAGMENT,
                    inputType, searchedText, showAllCategoryButtonFlag);
            Ui.switchToFragment(getSupportFragmentManager(), fragment);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the view for its view model.
        setModelView(this);
        setToolbarText(getString(R.string.create_reporter));


        if (getIntent().getExtras() != null) {
            inputDataKey = getIntent().getExtras().getString(KEY_INPUT_DATA_KEY);
        }


        // When a main list fragment is already found under its class-name tag, as after the
        // fragment manager restores state, no second one is added.
        MainCategorySearchFragment mainCategorySearchFragment = (MainCategorySearchFragment)
                getSupportFragmentManager().findFragmentByTag(MainCategorySearchFragment.class.getName());
        if (mainCategorySearchFragment == null) {
            BaseFormViewModel.InputFormType inputType = (BaseFormViewModel.InputFormType) getIntent().getSerializableExtra(MainCategorySearchFragment.INPUT_FORM_TYPE_TAG);
            mainCategorySearchFragment = MainCategorySearchFragment.newInstance(MainCategorySearchFragment.MainCatFragmentMode.AS_SELECTOR, inputType);
            Ui.switchToFragment(getSupportFragmentManager(), mainCategorySearchFragment, true);
        }

        // onResume repeats this call, so returning to the activity restores the text label even
        // after a fragment asked for the search field.
        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
        // Only onCategoryClick uses this flag, so reading it after the fragment is added still
        // happens before any use.
        showAllCategoryButtonFlag = getIntent().getBooleanExtra(SHOW_ALL_CATEGORY_BUTTON_TAG, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);

    }

    /**
     * Bottom bar requests from the fragments are ignored in this activity.
     */
    @Override
    public void hideBottomBar() {
        //do nothing
    }

    @Override
    public void setInputType(SearchActivity.SearchInputFieldType runningType) {

    }

    @Override
    public void showBottomBar() {
        //do nothing
    }

    @Override
    protected void setToolbar() {
        super.setToolbar();
        // Forces white text on the custom title after the base toolbar setup has run.
        customToolbarTextView.setTextColor(Color.WHITE);

    }

    @Override
    public void setToolbarText(String text) {
        customToolbarTextView.setText(text);
    }


    /**
     * TEXT_LABEL hides the search field; SEARCH_FIELD shows it and empties the toolbar's own
     * title; any other value leaves the toolbar unchanged.
     */
    @Override
    public void setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel toolbarLabel) {
        if (toolbarLabel == BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL) {
            toolbarSearchField.setVisibility(View.GONE);
            return;
        }

        if (toolbarLabel == BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD) {
            toolbarSearchField.setVisibility(View.VISIBLE);
            getToolbar().setTitle("");
            return;
        }


    }

    @Override

    public void hideReporterSaveButton() {
        //do nothing
    }

    @Override
    public void submitCategoryId(long categoryId) {
        // Returns the chosen id under "sub_category_id_tag" along with the echoed input data key,
        // then closes; the result code passed is RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("sub_category_id_tag", categoryId);
        intent.putExtra(KEY_INPUT_DATA_KEY, inputDataKey);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
