/*
 * Hosts a SubCategorySearchFragment for picking a subcategory and returns the picked id as this
 * activity's result. Callers build the launch intent with getIntentForActivityForResult, and
 * onCreate reads those same extras back to create the fragment. The fragment talks back through
 * OnSubCategoryFragmentInteractionListener: it sets the toolbar label and text, and
 * submitCategoryId returns the id and closes the screen.
 */
package sk.evlenex.bazar.interaction.categories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener.ToolbarLabel;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment.OnSubCategoryFragmentInteractionListener;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment.SubCatFragmentMode;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel.InputFormType;
import sk.evlenex.bazar.viewModel.SubCategoryActivityViewModel;
import sk.evlenex.bazar.viewModel.view.SubCategoryActivityView;

public class SubCategoryActivity extends BaseToolbarActivity<SubCategoryActivityView,
    SubCategoryActivityViewModel> implements SubCategoryActivityView,
    OnSubCategoryFragmentInteractionListener {

  /**
   * Same string as SubCategorySearchFragment.SHOW_ALL_CATEGORY_BUTTON_TAG; the activity reads the
   * extra under this key and forwards the value as a fragment argument.
   */
  public static final String SHOW_ALL_CATEGORY_BUTTON_TAG = "show_all_category_button_tag";

  /**
   * Text label
   */
  @BindView(R.id.toolbar_title)
  protected TextView customToolbarTextView;
  @BindView(R.id.toolbar_search_field)
  protected RelativeLayout toolbarSearchField;

  public SubCategoryActivity() {
  }

  /**
   * Keys are the fragment's own constants so onCreate can read them back; both enums travel as
   * Serializable extras.
   */
  public static Intent getIntentForActivityForResult(Context context, long mainCategoryId,
      SubCatFragmentMode subCatFragmentMode, InputFormType inputFormType,
      String mainCategoryName, boolean showAllCategoryButton) {
    Intent intent = new Intent(context, SubCategoryActivity.class);
    intent.putExtra(SubCategorySearchFragment.CATEGORY_TAG, mainCategoryId);
    intent.putExtra(SubCategorySearchFragment.RUNNING_MODE_TAG, subCatFragmentMode);
    intent.putExtra(SubCategorySearchFragment.INPUT_FORM_TYPE_TAG, inputFormType);
    intent.putExtra(SubCategorySearchFragment.CATEGORY_NAME_TAG, mainCategoryName);
    intent.putExtra(SHOW_ALL_CATEGORY_BUTTON_TAG, showAllCategoryButton);
    return intent;
  }

  @Override
  public int getLayout() {
    return R.layout.choose_category_layout;
  }

  @Override
  public Class<SubCategoryActivityViewModel> getViewModelClass() {
    return SubCategoryActivityViewModel.class;
  }

  /**
   * Finishes without calling setResult, so the caller receives the default canceled result and no
   * id.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setModelView(this);
    // The text label hides the search field; the create_reporter text shows until the fragment
    // replaces it with the category name in onViewCreated.
    setToolbarLabel(ToolbarLabel.TEXT_LABEL);
    setToolbarText(getString(R.string.create_reporter));
    // Defaults to true when the extra is missing.
    boolean showAllCategoryButton = getIntent().getBooleanExtra(
        SubCategoryActivity.SHOW_ALL_CATEGORY_BUTTON_TAG, true);
    SubCategorySearchFragment subCategorySearchFragment = (SubCategorySearchFragment)
        getSupportFragmentManager()
            .findFragmentByTag(SubCategorySearchFragment.class.getName());
    // A fragment is created only when none with the class-name tag is already held by the fragment
    // manager.
    if (subCategorySearchFragment == null) {
      Intent intent = getIntent();
      // Falls back to -1 when no category id was passed.
      long categoryId = intent.getLongExtra(SubCategorySearchFragment.CATEGORY_TAG, -1);
      String categoryName = intent.getStringExtra(SubCategorySearchFragment.CATEGORY_NAME_TAG);
      InputFormType inputFormType = (InputFormType) intent.getSerializableExtra(SubCategorySearchFragment.INPUT_FORM_TYPE_TAG);
      SubCatFragmentMode subCatFragmentMode = (SubCatFragmentMode) intent.getSerializableExtra(SubCategorySearchFragment.RUNNING_MODE_TAG);
      // Missing mode falls back to AS_FRAGMENT, the same default the fragment applies in its
      // onCreate.
      if (subCatFragmentMode == null) {
        subCatFragmentMode = SubCatFragmentMode.AS_FRAGMENT;
      }
      subCategorySearchFragment = SubCategorySearchFragment.newInstance(categoryId,
          subCatFragmentMode, inputFormType, categoryName, showAllCategoryButton);
      Ui.switchToFragment(getSupportFragmentManager(), subCategorySearchFragment);
    }
  }

  @Override
  protected boolean isRootActivity() {
    return false;
  }

  /**
   * No-op here, although the fragment calls hideBottomBar from onCreateView.
   */
  @Override
  public void hideBottomBar() {

  }

  @Override
  public void showBottomBar() {

  }

  @Override
  protected void setToolbar() {
    super.setToolbar();
    // Runs after the base setup so the title colour set there is overridden with white.
    customToolbarTextView.setTextColor(Color.WHITE);
  }

  @Override
  public void setToolbarLabel(ToolbarLabel toolbarLabel) {
    // Only TEXT_LABEL and SEARCH_FIELD change anything; other values leave the toolbar as it is.
    // For SEARCH_FIELD the title is emptied so only the search field shows.
    if (toolbarLabel == ToolbarLabel.TEXT_LABEL) {
      toolbarSearchField.setVisibility(View.GONE);
    } else if (toolbarLabel == ToolbarLabel.SEARCH_FIELD) {
      toolbarSearchField.setVisibility(View.VISIBLE);
      getToolbar().setTitle("");
    }
  }

  @Override
  public void setToolbarText(String text) {
    customToolbarTextView.setText(text);
  }

  @Override
  public void submitCategoryId(long id) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra(SubCategorySearchFragment.SUB_CATEGORY_ID_TAG, id);
    // Result code 1 is not RESULT_OK (-1), so the caller must check for 1 to read the id under
    // SUB_CATEGORY_ID_TAG.
    setResult(1, returnIntent);
    finish();
  }
}
