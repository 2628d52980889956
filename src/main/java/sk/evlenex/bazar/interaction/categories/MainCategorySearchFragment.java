/*
 * Shows the top-level category list in one of two modes taken from its arguments, forwarding
 * category clicks and toolbar and bar requests to the host, which must implement
 * OnMainCategorySearchFragmentInteractionListener. AS_FRAGMENT mode turns off the enter and
 * pop-enter animations. AS_SELECTOR mode removes the list margins, hides the card view and asks
 * the host to hide its bottom bar. The screen tag for analytics depends on the input form type
 * argument.
 */
package sk.evlenex.bazar.interaction.categories;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.MainCategoryListViewModel;
import sk.evlenex.bazar.viewModel.view.MainCategoryListView;

public class MainCategorySearchFragment extends CoreFragment<MainCategoryListViewModel, MainCategoryListView>
        implements MainCategoryListView {
    public static final int SUB_CATEGORY_REQUEST_CODE_FRAGMENT = 1;
    private static final String RUNNING_MODE_TAG = "running_mode";
    /**
     * Shared key: both the fragment's arguments and ChooseCategoryActivity's launching Intent
     * store the InputFormType under it.
     */
    public static final String INPUT_FORM_TYPE_TAG = "input_form_type";
    @BindView(R.id.main_cat_list)
    protected RecyclerView listView;

    @BindView(R.id.main_category_search_card_view)
    protected CardView cardView;
    /**
     * Set in onAttach and cleared in onDetach, so every callback below assumes the fragment is
     * attached.
     */
    private OnMainCategorySearchFragmentInteractionListener listener;
    private MainCatFragmentMode runningMode;

    /**
     * A null mode is allowed: onCreate turns it into AS_FRAGMENT, but getEnterAnimation reads the
     * raw argument, where null falls through to the base animation.
     */
    public static MainCategorySearchFragment newInstance(MainCatFragmentMode runningMode, BaseFormViewModel.InputFormType inputType) {
        MainCategorySearchFragment fragment = new MainCategorySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(RUNNING_MODE_TAG, runningMode);
        bundle.putSerializable(INPUT_FORM_TYPE_TAG, inputType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getEnterAnimation() {
        MainCatFragmentMode mode = (MainCatFragmentMode) getArguments().getSerializable(RUNNING_MODE_TAG);
        if (mode == MainCatFragmentMode.AS_FRAGMENT) {
            return 0;
        }

        return super.getEnterAnimation();
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        // Only ADVANCED_SEARCH yields a tag; ADD_AD and any other type, including null, give null.
        BaseFormViewModel.InputFormType inputType = (BaseFormViewModel.InputFormType) getArguments().getSerializable(INPUT_FORM_TYPE_TAG);
        if (inputType == BaseFormViewModel.InputFormType.ADD_AD) {
            return null;
        }

        if (inputType == BaseFormViewModel.InputFormType.ADVANCED_SEARCH) {
            return "rozsirene-vyhladavanie-kategoria";
        }

        return null;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public RecyclerView getListView() {
        return listView;
    }

    @Override
    public int getPopEnterAnimation() {
        MainCatFragmentMode mode = (MainCatFragmentMode) getArguments().getSerializable(RUNNING_MODE_TAG);
        if (mode == MainCatFragmentMode.AS_FRAGMENT) {
            return 0;
        }

        return super.getPopEnterAnimation();
    }

    @Override
    public Class<MainCategoryListViewModel> getViewModelClass() {
        return MainCategoryListViewModel.class;
    }

    @OnClick
    protected void onAdvancedSearchClick() {
        listener.onAdvancedSearchAction();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the listener interface, rather than later at
        // the first callback.
        if (context instanceof OnMainCategorySearchFragmentInteractionListener) {
            this.listener = (OnMainCategorySearchFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMainCategorySearchFragmentInteractionListener");

        }
    }

    @Override
    public void onCategoryClick(long categoryId, String searchedText) {
        listener.onCategoryClick(categoryId, searchedText);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        runningMode = (MainCatFragmentMode) getArguments().getSerializable(RUNNING_MODE_TAG);
        if (runningMode == null) {
            runningMode = MainCatFragmentMode.AS_FRAGMENT;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        // Shows the host's bottom bar on every view creation; in AS_SELECTOR mode onViewCreated
        // then hides it again.
        listener.showBottomBar();

        return view;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_category_search;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host to hide its reporter save button on every resume.
        listener.hideReporterSaveButton();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the view for its view model only after the bound views exist.
        setModelView(this);
        // In ChooseCategoryActivity, SEARCH_FIELD shows the search field and empties the toolbar
        // title; the next line then sets the custom title text.
        listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD);
        listener.setToolbarText(getResources().getString(R.string.category_subcategory_text_label));
        listener.setInputType(SearchActivity.SearchInputFieldType.INPUT_TYPE);

        if (runningMode == MainCatFragmentMode.AS_SELECTOR) {
            // The cast assumes the list sits in a RelativeLayout; all four margins are set to
            // zero.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            listView.setLayoutParams(params);
            cardView.setVisibility(View.GONE);
            listener.hideBottomBar();
        }

    }

    @Override
    public void onLoadDataFailed() {
        //do nothing
    }

    /**
     * AS_FRAGMENT also serves as the fallback when no mode argument is given.
     */
    public enum MainCatFragmentMode {
        AS_FRAGMENT,
        AS_SELECTOR
    }

    /**
     * The host receives the toolbar calls from BaseSearchFieldInteractionListener plus the
     * category, input type, advanced search and save button calls declared here.
     */
    public interface OnMainCategorySearchFragmentInteractionListener extends BaseSearchFieldInteractionListener {
        void onCategoryClick(long categoryId, String searchedText);

        void setInputType(SearchActivity.SearchInputFieldType advancedSearch);

        void onAdvancedSearchAction();

        void hideReporterSaveButton();

    }
}
