/*
 * Fragment that lists the subcategories of one main category and reports the chosen id to its
 * host. newInstance stores all inputs as arguments, and onCreate copies them into fields. On each
 * resume the view model rebuilds the list using this fragment's getters for category id, form
 * type, running mode and recycler view. The host must implement
 * OnSubCategoryFragmentInteractionListener, checked in onAttach. It receives toolbar updates
 * during view creation and the id on item or all-categories clicks, and it is dropped in onDetach.
 */
package sk.evlenex.bazar.interaction.categories;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener.ToolbarLabel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel.InputFormType;
import sk.evlenex.bazar.viewModel.SubCategoryListViewModel;
import sk.evlenex.bazar.viewModel.view.SubCategoryListView;
import sk.evlenex.isbase.util.NotificationMessage;

public class SubCategorySearchFragment extends
    CoreFragment<SubCategoryListViewModel, SubCategoryListView> implements
    SubCategoryListView {
  /**
   * Argument keys, also used as intent extra keys by SubCategoryActivity.
   */
  public static final String CATEGORY_TAG = "category_tag";
  public static final String RUNNING_MODE_TAG = "running_mode";
  public static final String SUB_CATEGORY_ID_TAG = "sub_category_id_tag";
  public static final String INPUT_FORM_TYPE_TAG = "input_form_type";
  public static final String CATEGORY_NAME_TAG = "category_name_tag";
  /**
   * Same value as SubCategoryActivity.SHOW_ALL_CATEGORY_BUTTON_TAG.
   */
  public static final String SHOW_ALL_CATEGORY_BUTTON_TAG = "show_all_category_button_tag";
  /**
   * Category ID
   */
  private long categoryId;
  /**
   * Category name
   */
  private String categoryName;
  @BindView(R.id.subcat_recyclerview)
  protected RecyclerView recyclerView;
  @BindView(R.id.sub_cat_all_categories_text)
  protected TextView allCategoriesButton;
  @BindView(R.id.sub_cat_all_cat_button_container)
  protected RelativeLayout allCatButtonContainer;
  @BindView(R.id.category_image)
  protected ImageView categoryImage;
  /**
   * Determines running mode, fragment or selector
   */
  private SubCatFragmentMode runningMode;
  /**
   * Image resources for categories
   */
  private CategoryImageResourcesHolder categoryImageResourcesHolder;
  /**
   * Interaction listener
   */
  private OnSubCategoryFragmentInteractionListener listener;

  /**
   * needed constructor
   */
  public SubCategorySearchFragment() { /* empty */ }

  /**
   * Creates new instance
   *
   * @param categoryId          main category id
   * @param runningMode         determines running mode, fragment or selector
   * @param inputFormType       determines input form type
   * @param categoryName        category name
   * @param showAllCategoryBtns show button for all categories
   * @return created instance
   */
  public static SubCategorySearchFragment newInstance(long categoryId, SubCatFragmentMode runningMode,
      InputFormType inputFormType, String categoryName, boolean showAllCategoryBtns) {
    // Inputs go into the argument bundle, not fields, so onCreate and later reads all take them
    // from getArguments.
    SubCategorySearchFragment fragment = new SubCategorySearchFragment();
    Bundle args = new Bundle();
    args.putLong(CATEGORY_TAG, categoryId);
    args.putSerializable(RUNNING_MODE_TAG, runningMode);
    args.putSerializable(INPUT_FORM_TYPE_TAG, inputFormType);
    args.putString(CATEGORY_NAME_TAG, categoryName);
    args.putBoolean(SHOW_ALL_CATEGORY_BUTTON_TAG, showAllCategoryBtns);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public long getCategoryID() {
    return categoryId;
  }

  @Override
  public InputFormType getInputFormType() {
    // Requires the arguments from newInstance; without them getArguments returns null.
    return (InputFormType) getArguments().getSerializable(INPUT_FORM_TYPE_TAG);
  }

  @Override
  protected BaseInteractionListener getInteractionListener() {
    return listener;
  }

  @Override
  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public SubCatFragmentMode getRunningMode() {
    return runningMode;
  }


  @Override
  protected String getScreenTagForGoogleAnalytics() {
    // Only ADVANCED_SEARCH yields a screen tag; ADD_AD, any other type or a missing type give
    // null.
    InputFormType inputFormType = (InputFormType) getArguments().getSerializable(INPUT_FORM_TYPE_TAG);
    if (inputFormType == InputFormType.ADD_AD) {
      return null;
    }
    if (inputFormType == InputFormType.ADVANCED_SEARCH) {
      return "rozsirene-vyhladavanie-podkategoria";
    }
    return null;
  }

  @Override
  public Class<SubCategoryListViewModel> getViewModelClass() {
    return SubCategoryListViewModel.class;
  }

  /**
   * Attached to the sub_cat_all_categories_text view by the binding; submits the main category id
   * itself instead of a subcategory id.
   */
  @OnClick
  public void onAllParametersClick() {
    listener.submitCategoryId(categoryId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast when the host cannot receive callbacks, since the listener is used without null
    // checks later.
    if (context instanceof OnSubCategoryFragmentInteractionListener) {
      listener = (OnSubCategoryFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnSubCategoryFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getLong yields 0 when the argument is absent.
    this.categoryId = getArguments().getLong(CATEGORY_TAG);
    this.categoryName = getArguments().getString(CATEGORY_NAME_TAG);
    this.runningMode =
        (SubCatFragmentMode) getArguments().getSerializable(RUNNING_MODE_TAG);
    // Missing mode defaults to AS_FRAGMENT.
    if (this.runningMode == null) {
      this.runningMode = SubCatFragmentMode.AS_FRAGMENT;
    }
    this.categoryImageResourcesHolder = new CategoryImageResourcesHolder();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(getLayout(), container, false);
    ButterKnife.bind(this, view);
    // The listener is set here because onAttach always runs before onCreateView.
    listener.hideBottomBar();
    allCategoriesButton.setText(getResources().getString(R.string.sub_cat_choose_all_categories));
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onItemClick(View view, long id) {
    listener.submitCategoryId(id);
    // Also shows a debug notification with the clicked id, e.g. id 42 gives a message ending in
    // 42.
    makeNotification("Klikol si na subkategoriu s ID: " + id, NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The list is rebuilt on every resume, not only on first display.
    getViewModel().createSubCategoryLayout();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setModelView(this);
    // The header image is picked from the main category id.
    categoryImageResourcesHolder.setImageToImageView(categoryId, categoryImage);
    listener.setToolbarLabel(ToolbarLabel.TEXT_LABEL);
    // Replaces the host's initial toolbar text with this category's name.
    listener.setToolbarText(categoryName);
    if (getArguments().getSerializable(INPUT_FORM_TYPE_TAG) == InputFormType.ADD_AD) {
      allCatButtonContainer.setVisibility(View.GONE);
    }
    // The flag defaults to true when absent; true shows the container, false hides it, and this
    // check runs last so it sets the final visibility.
    if (getArguments().getBoolean(SHOW_ALL_CATEGORY_BUTTON_TAG, true)) {
      allCatButtonContainer.setVisibility(View.VISIBLE);
    } else {
      allCatButtonContainer.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_sub_category_search;
  }

  /**
   * AS_FRAGMENT is the default whenever no mode is given.
   */
  public enum SubCatFragmentMode {
    AS_FRAGMENT, AS_SELECTOR
  }

  /**
   * Listener for interaction with activity
   */
  public interface OnSubCategoryFragmentInteractionListener extends
      BaseSearchFieldInteractionListener {
    /**
     * Receives a subcategory id from an item click or the main category id from the all-categories
     * button.
     */
    void submitCategoryId(long id);
  }
}
