/*
 * Feeds a search-suggestion list. Each keyword from loadWords goes to the server whisperer request
 * and to the category repository. Each answer is merged into WordWhispererDataWrapper with
 * AMOUNT_OF_RECORDS as its limit, and the wrapper's whole data set is swapped into the view.
 * Search history and last-shown ads fill HistoryDataWrapper and reach the view through the same
 * swap, so whichever wrapper swapped last is what the list shows. onCreate builds every wrapper
 * and repository, so it must run before any public method.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.interaction.adsList.search.SearchFragment;
import sk.evlenex.bazar.interaction.form.HistoryDataWrapper;
import sk.evlenex.bazar.interaction.form.WordWhispererDataWrapper;
import sk.evlenex.bazar.repository.categorySearch.CategoryRepositoryListener;
import sk.evlenex.bazar.repository.categorySearch.CategorySearchRepository;
import sk.evlenex.bazar.repository.searchHistory.AddToFavoriteRepository;
import sk.evlenex.bazar.repository.searchHistory.LastShownDetailHistoryRepository;
import sk.evlenex.bazar.repository.searchHistory.SearchHistoryRepository;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.viewModel.view.WordWhispererFragmentView;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchWhispererRequest;

public class WordWhispererFragmentViewModel extends BaseViewModel<WordWhispererFragmentView> {

    /**
     * Limit passed to the wrapper for each search and category result that is added.
     */
    private static final int AMOUNT_OF_RECORDS = 3;
    /**
     * At most this many search history records are fetched by loadSearchHistory.
     */
    private static final int LIMIT_AMOUNT_OF_HISTORY_RECORDS = 6;
    private RetrofitManager<SearchWhispererRequest.Result> wordsRequest;
    private WordWhispererDataWrapper dataWrapper;
    private HistoryDataWrapper historyDataWrapper;
    private CategorySearchRepository categorySearchRepository;
    private SearchHistoryRepository searchHistoryRepository;
    private LastShownDetailHistoryRepository lastShownDetailHistoryRepository;
    private AddToFavoriteRepository addToFavoriteRepository;

    /**
     * Keeps the keyword its request was sent for, so the response is recorded under that keyword
     * even if the user has typed further since.
     */
    private class WordWhispererListener extends SimpleRequestListener<SearchWhispererRequest.Result>{

        //region <Constructors>
        WordWhispererListener(String keyword){
            this.keyword = keyword;
        }
        //endregion

        //region <Variables>
        private String keyword;
        //endregion

        //region <Overridden Methods>
        @Override
        public void onRequestFailure(Throwable throwable, SearchWhispererRequest.Result response) {
            super.onRequestFailure(throwable, response);

            // Delegates to the shared failure handling; the suggestion data set is left unchanged.
            executeDefaultResponseToFailure(response, throwable);
        }

        @Override
        public void onRequestSuccess(SearchWhispererRequest.Result response) {
            onUpdateServerResponse(keyword, response);
        }
        //endregion
    }

    private void onUpdateServerResponse(String keyword, SearchWhispererRequest.Result response) {
        // Adds the server suggestions for this keyword to the wrapper, then shows the wrapper's
        // full data set rather than only the new rows.
        dataWrapper.addToSearchResult(keyword, response, AMOUNT_OF_RECORDS, true);

        swapAdapterData(dataWrapper.getDataSet());
    }

    private void swapAdapterData(List<LoadableItem> dataSet){
        // With no view bound the swap is skipped, but the wrapper has already been updated, so
        // late responses still change its data.
        if(getView() != null){
            getView().swapDataSet(dataSet);
        }
    }

    public void loadSearchHistory(){
        historyDataWrapper.addToHistoryTextPart(searchHistoryRepository.getSearchHistoryData(LIMIT_AMOUNT_OF_HISTORY_RECORDS));
        swapAdapterData(historyDataWrapper.getDataSet());
    }

    public void loadWords(String keyword) {
        // No request is sent when no view is bound, because the results would have nowhere to go.
        if(getView() != null){
            SearchWhispererRequest.Request request = new SearchWhispererRequest.Request();
            request.setKeyword(keyword);
            // The server request carries an empty category.
            request.setCategory("");
            wordsRequest = new RetrofitManager<>(new SearchWhispererRequest(request));
            wordsRequest.execute(new WordWhispererListener(keyword));

            // The server and category lookups run independently, and each one swaps the data when
            // its result arrives, so one keyword can update the list twice.
            categorySearchRepository.searchCategories(keyword);
        }
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        dataWrapper = new WordWhispererDataWrapper(App.getAppContext().getString(R.string.advanced_search__in_category),
                App.getAppContext().getString(R.string.advanced_search__in_all_ads));

        historyDataWrapper = new HistoryDataWrapper(App.getAppContext().getString(R.string.search_history_header_text),
                App.getAppContext().getString(R.string.search_history_last_shown_ads));

        categorySearchRepository = new CategorySearchRepository();
        // Category matches are merged into the same wrapper as the server suggestions, with the
        // same per-group limit.
        CategoryRepositoryListener categoryListener = (String keyword, ArrayList categoryResults) -> {
            dataWrapper.addToCategoryResult(keyword, categoryResults, AMOUNT_OF_RECORDS);
            swapAdapterData(dataWrapper.getDataSet());
        };
        categorySearchRepository.setListener(categoryListener);

        searchHistoryRepository = new SearchHistoryRepository(AppPrefs.getInstance());

        lastShownDetailHistoryRepository = new LastShownDetailHistoryRepository(AppPrefs.getInstance());
        // The last-shown ads from the repository are added to the history wrapper, and the history
        // data set is swapped into the view.
        lastShownDetailHistoryRepository.setListener(loadableItems -> {
            historyDataWrapper.addToLastShown(loadableItems);
            swapAdapterData(historyDataWrapper.getDataSet());
        });

        // Requests the 10 most recently shown ads when the view model is created.
        lastShownDetailHistoryRepository.loadHistoryAdvertisements(10);

        // The favourite repository shares lastShownDetailHistoryRepository and gets null for two
        // of its dependencies.
        addToFavoriteRepository = new AddToFavoriteRepository(null, lastShownDetailHistoryRepository, MainSearchAdsData.getInstance(), null, LocationBasedSearchData.Companion.getInstance());
    }

    public void saveHistory(String keyword, long categoryId) {
        searchHistoryRepository.saveHistoryRecord(keyword, categoryId);
    }

    /**
     * Forwarded unchanged to the favourite repository.
     */
    public void setHasObserverRequest(long productSystemId, int hasObserver) {
        addToFavoriteRepository.setHasObserverRequest(productSystemId, hasObserver);
    }

    public void setUnwatchedAdRequest(long productSystemId, int unwatchedAd) {
        addToFavoriteRepository.setUnwatchedAdRequest(productSystemId, unwatchedAd);
    }

    /**
     * Saves a keyword without a category by passing SearchFragment.NO_CATEGORY as the category id.
     */
    public void saveHistory(String keyword) {
        saveHistory(keyword, SearchFragment.NO_CATEGORY.longValue());
    }
}
