/*
 * Runs the search screen. A toolbar slot switches between an editable search field and an info
 * text that shows the last keyword and category. Typing or focusing the field adds a
 * word-whisperer fragment over the category list. Picking a word, a subcategory or an
 * advanced-search result shows a SearchFragment with results. The code shares the search model in
 * AdvancedSearchAdsData, the LastSearchKeyword holder, the cached whisperer field, and a flag that
 * mutes the TextWatcher while the code itself sets the text. onCreate wires the listeners first
 * and then chooses the starting state.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.ReporterAdsSearchData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.addReporter.AddReporterActivity;
import sk.evlenex.bazar.interaction.adsList.main.CategoryMap;
import sk.evlenex.bazar.interaction.categories.MainCategorySearchFragment;
import sk.evlenex.bazar.interaction.categories.SubCategoryActivity;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment;
import sk.evlenex.bazar.interaction.form.BaseFormMenuToolbarActivity;
import sk.evlenex.bazar.interaction.form.WordWhispererFragment;
import sk.evlenex.bazar.interaction.form.data.HistoryPictureInputData;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.SearchActivityViewModel;
import sk.evlenex.bazar.viewModel.view.SearchActivityView;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Receives callbacks from three fragments: search results, the main category list and the word
 * whisperer. The view model type is passed to the base form activity through the generic
 * parameters.
 */
public class SearchActivity extends
        BaseFormMenuToolbarActivity<SearchActivityView, SearchActivityViewModel>
        implements SearchFragment.OnSearchFragmentInteractionListener,
        MainCategorySearchFragment.OnMainCategorySearchFragmentInteractionListener,
        WordWhispererFragment.OnWordWhispererFragmentInteractionListener {

    // Request code to item selected from Advanced search
    public static final int ADVANCED_SEARCH_ACTIVATED_REQUEST_CODE = 2;

    /**
     * Used both as the "no category filter" value in isAdvancedSearchModelSet and as the value
     * LastSearchKeyword stores in place of SearchFragment.NO_CATEGORY. getStatus appends a
     * category name only when the code is neither of these.
     */
    public static final long DEFAULT_CATEGORY = 0L;

    /**
     * Request code for AddReporterActivity. A RESULT_OK coming back under it leads to
     * startNewActivity(10) in onActivityResult.
     */
    public static final int PREVIEW_AGENT_REQUEST_CODE = 3;

    // Intent key to show keyboard and focus on input component
    public static final String REQUEST_FOCUS =
            "request_focus_intent_key";

    // Intent key for item selected from Location search
    public static final String LOCATION_SEARCH_REQUEST_CODE =
            "request_location_search";
    /**
     * Compared with the stored recycler scroll state; any other stored position counts as an
     * existing search in isAdvancedSearchModelSet.
     */
    public static final long SCROLL_POSITION_TOP = 0;
    /**
     * Null until initWordSearchFragment creates it or finds it by tag. The close and redirect
     * methods set it back to null after removal, so the next typing recreates it.
     * removeWordWhispererFragmentIfExists keeps the reference.
     */
    private WordWhispererFragment categoryWhispererFragment;
    @BindView(R.id.search_field_EditText)
    protected EditText searchInputEditTextView;
    @BindView(R.id.information_text)
    protected TextView searchInformationTextView;
    @BindView(R.id.toolbar_search_field)
    protected RelativeLayout toolbarSearchField;
    @BindView(R.id.clear_cross_button)
    protected ImageButton clearCrossButton;
    @BindView(R.id.save_reporter_button)
    protected Button saveReporterButton;
    /**
     * Kept in a field so onDestroy can drop the reference.
     */
    private View.OnFocusChangeListener onFocusChangeListener;
    /**
     * Source of the text shown in the info view, the text restored when editing again, and the
     * value logged to FabricTracker.
     */
    private LastSearchKeyword lastSearchedWord = new LastSearchKeyword();
    /**
     * True only while the code itself calls setText on the search field, so the TextWatcher skips
     * editTextInteraction. Every such setText must be wrapped by setting it true and then false,
     * or the whisperer reopens.
     */
    private boolean clearingSearchText = false;

    /**
     * Chooses which of the two views fills the toolbar search slot; see setInputType.
     */
    public enum SearchInputFieldType {
        INPUT_TYPE,
        INFO_TEXT_TYPE
    }

    /**
     * Shows the clear cross, then adds the whisperer only when it exists, is not yet added and the
     * activity is not finishing. From API 17 it must also not be destroyed, since isDestroyed
     * exists only from that level. In every other case it just logs.
     */
    private void addWordWhispererFragment() {
        clearCrossButton.setVisibility(View.VISIBLE);
        if (categoryWhispererFragment != null
                && !categoryWhispererFragment.isAdded()) {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed()) {
                    switchToWhispererFragment();
                }
            } else {
                if (!isFinishing()) {
                    switchToWhispererFragment();
                }
            }
        } else {
            Logger.i(getLogTag(),
                    "WordWhispererFragment is not initialized or it is already added.");
        }
    }

    /**
     * Returns the slot to the editable field and clears the search model held under the
     * advanced_search tag. The cross button runs this right after closeSearchAndWhispererFragment.
     */
    private void clearSearchField() {
        setInputType(SearchInputFieldType.INPUT_TYPE);
        ((AdvancedSearchAdsData) SharedData
                .findAdsByTag("advanced_search")).getSearchModel()
                .clearSearch();
    }

    /**
     * Full reset: clears the field under the mute flag and resets the last word to empty with the
     * default category. It also hides the cross, clears the advanced search model and takes both
     * the whisperer and the results fragment off the screen.
     */
    private void closeSearchAndWhispererFragment() {
        clearingSearchText = true;
        searchInputEditTextView.setText("");
        lastSearchedWord.setLastSearchedWord("");
        clearingSearchText = false;
        clearCrossButton.setVisibility(View.GONE);
        ((AdvancedSearchAdsData) SharedData
                .findAdsByTag("advanced_search")).getSearchModel()
                .clearSearch();
        if (categoryWhispererFragment != null
                && categoryWhispererFragment.isAdded()) {
            // The whisperer is removed and its back-stack entry popped at once. The field is then
            // nulled so editTextInteraction builds a fresh one.
            getSupportFragmentManager().beginTransaction()
                    .remove(categoryWhispererFragment).commit();
            getSupportFragmentManager().popBackStackImmediate();
            categoryWhispererFragment = null;
        }
        final SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager()
                .findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(searchFragment).commit();
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. Every entry down to and
            // including the one named after SearchFragment is popped, leaving the category list
            // underneath.
            getSupportFragmentManager().popBackStackImmediate(SearchFragment.class.getName(), 1);
        }
    }


    /**
     * Copies the current advanced filters into the reporter search model before
     * AddReporterActivity opens, so the saved reporter gets the same filters.
     */
    private void copyFiltersFromAdvancedSearchToReporterSearch() {
        final AdvancedSearchAdsData advancedSearchAdsData = AdvancedSearchAdsData.getInstance();
        final ReporterAdsSearchData reporterAdsSearchData = ReporterAdsSearchData.getInstance();
        reporterAdsSearchData.getSearchModel().setCopyOfSearch(advancedSearchAdsData.getSearchModel());
    }

    /**
     * Runs from the TextWatcher via the handler, with three cases. If the whisperer is added, the
     * new text is passed to it. If none exists, one is created from the field's current text and
     * added. If it exists but is not added, it is only re-added, without the new text.
     */
    private void editTextInteraction(final CharSequence text) {
        if (categoryWhispererFragment != null && categoryWhispererFragment.isAdded()) {
            initWordWhispererFragmentSettings(text, categoryWhispererFragment);
        } else if (categoryWhispererFragment == null) {
            initWordSearchFragment(searchInputEditTextView.getText().toString());
            addWordWhispererFragment();
        } else {
            addWordWhispererFragment();
        }
    }

    /**
     * Acts only when the launch intent has a non-null LOCATION_SEARCH_REQUEST_CODE extra. It shows
     * the advanced-search keyword, then shows SearchFragment. A new fragment is created in refresh
     * mode; an existing one gets its refresh flag set.
     */
    private void handleIntent() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get(LOCATION_SEARCH_REQUEST_CODE) != null) {
            setCategoryNameToInfoTextFieldFromAdvancedSearch();
            SearchFragment searchFragment =
                    (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
            if (searchFragment == null) {
                searchFragment = SearchFragment.newInstance(true);
            } else {
                searchFragment.setRefreshFlag(true);
            }
            Ui.switchToFragment(getSupportFragmentManager(), searchFragment, true);
        }
    }

    private void initWordWhispererFragmentSettings(final CharSequence text,
                                                   final WordWhispererFragment fragment) {
        fragment.setSearchText(text);
    }

    /**
     * Returns false when the model or its category is null. Otherwise a null keyword is treated as
     * "", and it returns true if any of scroll position, category or keyword differs from its
     * default. Example: category 0, keyword null, scroll 0 gives false; the same with keyword
     * "bike" gives true.
     */
    private boolean isAdvancedSearchModelSet() {
        AdvancedSearchAdsData advancedSearchAdsData = AdvancedSearchAdsData.getInstance();
        final Search searchModel = advancedSearchAdsData.getSearchModel();
        long viewPosition = advancedSearchAdsData.getRecyclViewScrollState();
        if (searchModel != null && searchModel.getCategoryFromFilter() != null) {
            String keyword = AdvancedSearchAdsData.getInstance().getSearchModel().getParamKeyword();
            if (keyword == null) {
                keyword = "";
            }
            return viewPosition != SCROLL_POSITION_TOP || searchModel.getCategoryFromFilter() != DEFAULT_CATEGORY
                    || !keyword.equals("");
        } else {
            return false;
        }
    }

    /**
     * Reads only the first path segment of the intent data and looks it up in CategoryMap. Only a
     * mapped id other than NO_CATEGORY is written to the search filter and returns true. A missing
     * path, an empty path or an unknown segment returns false and leaves the model unchanged.
     */
    private boolean isRedirectFromDeeplink(Intent intent) {
        if (intent.getData() != null && intent.getData().getPathSegments() != null && !intent.getData()
                .getPathSegments().isEmpty()) {
            final String linkCategory = intent.getData().getPathSegments().get(0);
            final Long categoryId = CategoryMap.INSTANCE.getCategories().get(linkCategory);
            if (categoryId != null && !categoryId.equals(SearchFragment.NO_CATEGORY)) {
                AdvancedSearchAdsData.getInstance().getSearchModel().setCategoryToFilter(categoryId);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the word and category and shows them in the info text, then clears focus; the focus
     * listener reacts only to gaining focus. It removes the whisperer, shows the results and hides
     * the keyboard.
     */
    @Override
    public void onWordSelected(final String word, final long categoryCode) {
        lastSearchedWord.setLastSearchedWord(word, categoryCode);
        setSelectedWordToEditText();
        searchInputEditTextView.clearFocus();
        removeWordWhispererFragmentIfExists();
        SearchFragment searchFragment =
                (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(word, categoryCode);
        } else {
            // An existing results fragment is updated and reloaded in place instead of being
            // replaced.
            searchFragment.setSearch(word, categoryCode);
            searchFragment.refreshData();
        }
        Ui.switchToFragment(getSupportFragmentManager(), searchFragment, true);
        Ui.hideKeyboard(this.getApplicationContext(), getCurrentFocus());
    }

    /**
     * Returns from the info text to editing. It removes the whisperer and the results fragment,
     * puts the last word back into the field under the mute flag, and builds the whisperer with
     * that word.
     */
    private void redirectToWhispererFragment() {
        clearCrossButton.setVisibility(View.GONE);
        if (categoryWhispererFragment != null
                && categoryWhispererFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(categoryWhispererFragment).commit();
            getSupportFragmentManager().popBackStackImmediate();
            categoryWhispererFragment = null;
        }
        final SearchFragment searchFragment =
                (SearchFragment) getSupportFragmentManager()
                        .findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(searchFragment).commit();
            // Pops only the top back-stack entry, unlike the inclusive pop in
            // closeSearchAndWhispererFragment.
            getSupportFragmentManager().popBackStackImmediate();
        }
        clearingSearchText = true;
        searchInputEditTextView.setText(lastSearchedWord.getLastSearchedWord());
        // The one-argument setter keeps the word but resets the category to DEFAULT_CATEGORY, so a
        // later getStatus shows no category suffix.
        lastSearchedWord.setLastSearchedWord(lastSearchedWord.getLastSearchedWord());
        clearingSearchText = false;
        initWordSearchFragment(lastSearchedWord.getLastSearchedWord());
        addWordWhispererFragment();
    }

    /**
     * Treats the whisperer as attached when it is on top or added. The removal uses
     * commitAllowingStateLoss and leaves the field set, so the next typing takes the "exists but
     * not added" path in editTextInteraction.
     */
    private void removeWordWhispererFragmentIfExists() {
        final boolean attached =
                categoryWhispererFragment != null
                        && (Ui.isFragmentOnTheTop(categoryWhispererFragment)
                        || categoryWhispererFragment.isAdded());
        if (attached) {
            getSupportFragmentManager().beginTransaction()
                    .remove(categoryWhispererFragment).commitAllowingStateLoss();
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Focus, moving the cursor to the end and showing the keyboard are posted to run 150 ms later
     * on the calling thread's looper rather than done at once.
     */
    private void requestFocusAfterDelay() {
        new Handler().postDelayed(() -> {
            searchInputEditTextView.requestFocus();
            searchInputEditTextView.setSelection(
                    searchInputEditTextView.getText().length());
            requestFocusOnEditText();
        }, 150);
    }

    private void saveReporterButtonListener() {
        saveReporterButton.setOnClickListener(view -> {
            startAddReporterActivity();
        });
    }

    /**
     * Text changes are handed to a main-looper Handler, so editTextInteraction runs after the
     * TextWatcher callback has returned. The mute flag is checked when the change happens, not
     * when the posted work runs.
     */
    private void setAutoTextEditTextListener() {
        final Handler handler = new Handler(Looper.getMainLooper());
        searchInputEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence text, final int start, final int before,
                                      final int count) {
                // setText triggers this callback synchronously, so the mute flag set around it is
                // still true here.
                if (!clearingSearchText) {
                    handler.post(() -> {
                        editTextInteraction(text);
                    });
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
            }
        });
        // On an IME action, the whisperer is looked up again by tag and given the current text.
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        searchInputEditTextView.setOnEditorActionListener((v, actionId, event) -> {
            categoryWhispererFragment = (WordWhispererFragment) getSupportFragmentManager().
                    findFragmentByTag(WordWhispererFragment.class.getName());
            if (categoryWhispererFragment != null) {
                categoryWhispererFragment.onEditorActionIme(String.valueOf(searchInputEditTextView.getText()));
            }
            return false;
        });
    }

    /**
     * A null or empty keyword is stored as "". Either branch uses the one-argument setter, which
     * resets the category to DEFAULT_CATEGORY before the info text is refreshed.
     */
    private void setCategoryNameToInfoTextFieldFromAdvancedSearch() {
        final String keyword =
                AdvancedSearchAdsData.getInstance().getSearchModel().getParamKeyword();

        if (keyword == null || "".equals(keyword)) {
            lastSearchedWord.setLastSearchedWord("");
        } else {
            lastSearchedWord.setLastSearchedWord(keyword);
        }
        setSelectedWordToEditText();
    }

    /**
     * The cross first tears down the fragments and text, then switches the slot back to the
     * editable field.
     */
    private void setCrossImageButtonListener() {
        clearCrossButton.setOnClickListener(view -> {
            closeSearchAndWhispererFragment();
            clearSearchField();
        });
    }

    /**
     * Shows results for the filter's category. A new SearchFragment is created only when none is
     * found by tag and the category is non-null; otherwise whatever the lookup returned is passed
     * on.
     */
    private void setSearchFragmentOnTheTop() {
        final Long categoryFromFilter =
                AdvancedSearchAdsData.getInstance().getSearchModel().getCategoryFromFilter();
        setSelectedWordToEditText();
        SearchFragment searchFragment =
                (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment == null && categoryFromFilter != null) {
            searchFragment = SearchFragment.newInstance(categoryFromFilter, false);
        } else {
            Logger.i(getLogTag(),
                    "category from filter is null, or fragment is not in support manager");
        }
        Ui.switchToFragment(getSupportFragmentManager(), searchFragment, true);
    }

    /**
     * The cross is shown exactly when the status text is non-empty.
     */
    private void setSelectedWordToEditText() {
        final String outputWord = lastSearchedWord.getStatus();
        showCrossIfNotEmpty(outputWord);
        searchInformationTextView.setText(outputWord);
    }

    private void showCrossIfNotEmpty(CharSequence text) {
        if (text.length() == 0) {
            clearCrossButton.setVisibility(View.GONE);
        } else {
            clearCrossButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the save-search event and copies the filters before starting AddReporterActivity, whose
     * result arrives under PREVIEW_AGENT_REQUEST_CODE.
     */
    private void startAddReporterActivity() {
        GATracker.trackEvent("vysledky-inzeratov", "ulozit-hladanie",
                null, null);
        copyFiltersFromAdvancedSearchToReporterSearch();
        startActivityForResult(AddReporterActivity.getAddReporterIntent(getBaseContext(),true),
                PREVIEW_AGENT_REQUEST_CODE);
    }

    /**
     * Show WordWhispererFragment with the mask.
     */
    private void switchToWhispererFragment() {
        // Logs the added and visible state, switches to the whisperer, then passes the fragment
        // container to BazarUtil along with the fragment.
        final ViewGroup container = findViewById(R.id.fragment_container);
        Logger.i(getLogTag(), "Category whisperer state:\n"
                + "\t is added: " + categoryWhispererFragment.isAdded() + "\n"
                + "\t is visible: " + categoryWhispererFragment.isVisible());
        Ui.switchToFragment(getSupportFragmentManager(), categoryWhispererFragment);
        BazarUtil.createBlurredImageAndSet(getActivityContext(), categoryWhispererFragment,
                container);
    }

    /**
     * The advanced search screen reports back through a result code equal to
     * ADVANCED_SEARCH_ACTIVATED_REQUEST_CODE, which onActivityResult checks.
     */
    @Override
    public void onAdvancedSearchAction() {
        startActivityForResult(AdvancedSearchActivity.getIntentForActivityForResult(
                getBaseContext()), ADVANCED_SEARCH_ACTIVATED_REQUEST_CODE);
    }

    @Override
    public void onCategoryClick(final long id, final String name) {
        // Opens the subcategory picker for the clicked main category. The picked id comes back
        // under result code 1 with the sub_category_id_tag extra. A null intent starts nothing.
        final Intent intent =
                SubCategoryActivity.getIntentForActivityForResult(getBaseContext(), id,
                        SubCategorySearchFragment.SubCatFragmentMode.AS_FRAGMENT,
                        BaseFormViewModel.InputFormType.ADD_AD, name, true);
        if (intent != null) {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * A tap on the info text restores editing, shows the field and brings up the keyboard after
     * the delay.
     */
    @OnClick
    public void onInformationTextInputClick() {
        redirectToWhispererFragment();
        setInputType(SearchInputFieldType.INPUT_TYPE);
        requestFocusAfterDelay();
    }

    @Override
    public void onLocationSelected(String locationName, LocationData locationData, String locationCode) {
    }

    @Override
    public void onAllParametersClick(final String name) {
        makeNotification("onAllParametersClick not implemented yet", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
    }

    @Override
    public void onParameterValueClicked(final long id, final String name) {
        makeNotification("onParameterValueClicked not implemented yet",
                NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
    }

    /**
     * Logs the event with the item's text and id, then opens the detail screen for that id.
     */
    @Override
    public void onStartAdsDetailActivity(final HistoryPictureInputData data) {
        GATracker.trackEvent("development",
                "otvorenie-detailu-aktivity-z-rozsireneho-vyhladavania-horizontal-scroll",
                data.getText(), data.getId());
        startActivity(AdDetailActivity.getSingleAdDetailIntent(this,
                data.getId()));
    }

    @Override
    public void onWordSearchStarted() {
        // Marked not idle while a word search runs; onWordSearched marks it idle again.
        setIdlingResourceState(false);
    }

    @Override
    public void onWordSearched() {
        setIdlingResourceState(true);
    }

    @Override
    public void requestFocusOnEditText() {
        Ui.showKeyboard(this, searchInputEditTextView);
    }

    /**
     * Any value other than the two constants, including null, leaves both views unchanged.
     */
    @Override
    public void setInputType(SearchInputFieldType type) {
        if (type == SearchInputFieldType.INPUT_TYPE) {
            searchInputEditTextView.setVisibility(View.VISIBLE);
            searchInformationTextView.setVisibility(View.GONE);
        } else if (type == SearchInputFieldType.INFO_TEXT_TYPE) {
            searchInputEditTextView.setVisibility(View.GONE);
            searchInformationTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the fragment up by its class-name tag first, so one already held by the fragment
     * manager is reused. searchText is used only when a new fragment is created.
     */
    public void initWordSearchFragment(final String searchText) {
        categoryWhispererFragment = (WordWhispererFragment) getSupportFragmentManager()
                .findFragmentByTag(WordWhispererFragment.class.getName());
        if (categoryWhispererFragment == null) {
            categoryWhispererFragment = WordWhispererFragment.newInstance(searchText);
        } else {
            Logger.i(getLogTag(), "WordWhispererFragment was already initialized !");
        }
    }

    /**
     * The three checks are independent, not else-if. Result code 1 with data is a subcategory
     * pick, and a missing extra gives id 0. Result code 2 is an advanced search. Request code 3
     * with RESULT_OK (-1) starts activity 10.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            final long categoryId =
                    data.getLongExtra("sub_category_id_tag", 0);
            AdvancedSearchAdsData.getInstance().getSearchModel().setCategoryToFilter(categoryId);
            setSelectedWordToEditText();
            SearchFragment searchFragment =
                    (SearchFragment) getSupportFragmentManager()
                            .findFragmentByTag(SearchFragment.class.getName());
            if (searchFragment == null) {
                // An existing results fragment is reused as is; the new category reaches it only
                // through the shared filter.
                searchFragment = SearchFragment.newInstance(categoryId);
            }
            Ui.switchToFragment(getSupportFragmentManager(), searchFragment, true);
            FabricTracker.logSearch(lastSearchedWord.getStatus());
        }
        if (resultCode == ADVANCED_SEARCH_ACTIVATED_REQUEST_CODE) {
            setCategoryNameToInfoTextFieldFromAdvancedSearch();
            SearchFragment searchFragment =
                    (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
            if (searchFragment == null){
                searchFragment = SearchFragment.newInstance(true);
            } else {
                searchFragment.setRefreshFlag(true);
            }
            Ui.switchToFragment(getSupportFragmentManager(), searchFragment, true);
        }
        if(requestCode == PREVIEW_AGENT_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                startNewActivity(10);
            }
        }
    }

    /**
     * Back closes a visible results fragment first. If the field is focused, it clears focus and
     * closes. Only otherwise does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        final SearchFragment searchFragment =
                (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment != null && searchFragment.isVisible()) {
            closeSearchAndWhispererFragment();
        } else if (searchInputEditTextView.isFocused()) {
            searchInputEditTextView.clearFocus();
            closeSearchAndWhispererFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds the category list only if it is not already found by tag, so a recreated activity does
     * not stack a second one. After the toolbar and listeners are set up, the start state is
     * chosen in this order: deep link, then the REQUEST_FOCUS extra, then an existing advanced
     * search.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModelView(this);

        MainCategorySearchFragment categorySearchFragment =
                (MainCategorySearchFragment) getSupportFragmentManager().findFragmentByTag(
                        MainCategorySearchFragment.class.getName());
        if (categorySearchFragment == null) {
            categorySearchFragment = MainCategorySearchFragment.newInstance(
                    MainCategorySearchFragment.MainCatFragmentMode.AS_FRAGMENT, null);
            Ui.switchToFragment(getSupportFragmentManager(), categorySearchFragment);
        }
        //setup toolbar label
        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setAutoTextEditTextListener();
        setCrossImageButtonListener();
        saveReporterButtonListener();
        // Both the deep-link branch and the advanced-search branch show results and put the status
        // text into the info view.
        if (isRedirectFromDeeplink(getIntent())) {
            setSearchFragmentOnTheTop();
            searchInformationTextView.setText(lastSearchedWord.getStatus());
        } else if (getIntent().getBooleanExtra(REQUEST_FOCUS, false)) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus and the soft keyboard are posted 100 ms later. The InputMethodManager may be
            // null, so the call is guarded.
            searchInputEditTextView.postDelayed(() -> {
                searchInputEditTextView.requestFocus();
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(searchInputEditTextView, 0);
                }
            }, 100);
            // The focus listener is attached only further down, so this branch creates and adds
            // the whisperer itself.
            initWordSearchFragment("");
            addWordWhispererFragment();
        } else if (isAdvancedSearchModelSet()) {
            setSearchFragmentOnTheTop();
            searchInformationTextView.setText(lastSearchedWord.getStatus());
        }
        // Gaining focus opens an empty whisperer; losing focus does nothing.
        onFocusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                initWordSearchFragment("");
                addWordWhispererFragment();
            }
        };
        searchInputEditTextView.setOnFocusChangeListener(onFocusChangeListener);
        searchInformationTextView.setSelected(true);
        // Runs last, so a location-search extra can override the info text and fragment chosen
        // above.
        handleIntent();
    }

    @Override
    public void onDestroy() {
        // Drops the listener reference before the base class tears the activity down.
        onFocusChangeListener = null;
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    public Class<SearchActivityViewModel> getViewModelClass() {
        return SearchActivityViewModel.class;
    }

    @Override
    public String getSearchFieldText() {
        // String.valueOf turns the field's Editable into a String.
        return String.valueOf(searchInputEditTextView.getText());
    }

    @Override
    public void searchFragmentPaused() {
    }

    @Override
    public void searchFragmentCreated() {
        // The save-search button appears once a results fragment reports that it was created, and
        // hideReporterSaveButton hides it again.
        saveReporterButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReporterSaveButton() {
        saveReporterButton.setVisibility(View.GONE);
    }

    @Override
    public int getPositionOfButtonInMenu() {
        return 1;
    }

    /**
     * Holds the last searched keyword and category shown
     * in the search field of the Toolbar.
     */
    private class LastSearchKeyword {

        /**
         * Starts as "" and is set only through the two setters below.
         */
        private String lastSearchedWord;
        // variable which takes category/subCategory code
        // and then display it to the text field of search.
        private long lastCategoryCode;

        /**
         * Starts at 0 and changes only through setTotalItemCount.
         */
        private int totalItemCount;

        /**
         * Empty word plus DEFAULT_CATEGORY makes getStatus return "".
         */
        public LastSearchKeyword() {
            lastSearchedWord = "";
            lastCategoryCode = DEFAULT_CATEGORY;
            totalItemCount = 0;
        }

        private String getLastSearchedWord() {
            return lastSearchedWord;
        }

        /**
         * Example: word "bike" with category 42 gives "bike - (" followed by the subcategory text
         * RealmUtils returns for 42, then ")". With category 0 or NO_CATEGORY it gives just
         * "bike". An empty word with a category yields only the bracketed part.
         */
        private String getStatus() {
            String output = "" + lastSearchedWord;
            if (lastCategoryCode != SearchFragment.NO_CATEGORY && lastCategoryCode != DEFAULT_CATEGORY) {
                output += " - (" + RealmUtils.getSubCategoryText(lastCategoryCode) + ")";
            }
            Logger.d(getLogTag(),
                    "Output je: " + output);
            return output;
        }

        /**
         * Drops any category by passing NO_CATEGORY, which the two-argument setter stores as
         * DEFAULT_CATEGORY.
         */
        private void setLastSearchedWord(final String lastSearchedWord) {
            setLastSearchedWord(lastSearchedWord, SearchFragment.NO_CATEGORY);
        }

        private void setLastSearchedWord(final String lastSearchedWord,
                                         final long lastCategoryCode) {
            this.lastSearchedWord = lastSearchedWord;
            // NO_CATEGORY is folded into DEFAULT_CATEGORY, so the stored code never equals
            // NO_CATEGORY unless the two constants coincide.
            if (lastCategoryCode == SearchFragment.NO_CATEGORY) {
                this.lastCategoryCode = DEFAULT_CATEGORY;
            } else {
                this.lastCategoryCode = lastCategoryCode;
            }
        }

        public int getTotalItemCount() {
            return totalItemCount;
        }

        public void setTotalItemCount(final int totalItemCount) {
            this.totalItemCount = totalItemCount;
        }
    }
}
