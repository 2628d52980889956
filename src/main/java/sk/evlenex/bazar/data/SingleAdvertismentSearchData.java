/*
 * Holds a one-item list that shows a single ad known only by its id, behind the same paged-list
 * interface used for search results, and sends no network request. setAdId replaces the list with
 * one AdPreview carrying just the id and marks the set as complete with a total of one. loadItems
 * and loadNextPage repeat this with the stored id. The instance is shared through getInstance, so
 * the id set by one screen is what every later caller sees.
 */
package sk.evlenex.bazar.data;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.itemsList.BaseLoadableItems;
import sk.evlenex.isbase.model.AdEditable;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.SearchRequest;

public class SingleAdvertismentSearchData extends BaseLoadableItems<SearchRequest.Result, AdPreview> {

    private static final int AD_LIMIT = 30;

    private static SingleAdvertismentSearchData instance;

    private ArrayList<AdPreview> adsPreview = new ArrayList<>();
    private boolean hasMoreAds = false;
    private int totalItemCount = 0;

    /**
     * Stays -1 until setAdId is called, so loadItems before that yields one preview with id -1.
     */
    private long adId = -1;
    private Search search = new Search();


    private SingleAdvertismentSearchData() {
        setDefaultLimitToSearchModel();
    }

    public static SingleAdvertismentSearchData getInstance() {
        if (instance == null)
            instance = new SingleAdvertismentSearchData();

        return instance;
    }

    @Override
    public int getDataSetSize() {
        return adsPreview.size();
    }

    @Override
    public int getCountOfLoadedPages() {
        return search.getPage() - 1;
    }

    @Override
    public void clearDataSet() {
        adsPreview.clear();
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<SearchRequest.Result> requestDefaultListener) {
        // Ignores both arguments and rebuilds the list from the stored id, which is why loadItems
        // can pass null for both.
        setAdId(adId);
    }

    @Override
    public void loadItems() {
        loadData(null, null);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback infScrollCallback) {
        // The scroll callback is never stored or called, and hasMoreItems is already false after
        // any load.
        loadItems(); //we can load only one ad
    }

    @Override
    public int getTotalItemCount() {
        return totalItemCount;
    }

    @Override
    public boolean hasMoreItems() {
        return hasMoreAds;
    }

    @Override
    public ArrayList<AdPreview> getItemList() {
        return adsPreview;
    }

    public void setAdId(long adId) {
        this.adId = adId;
        adsPreview.clear(); // clear the data list
        AdEditable adPreview = new AdPreview(); //new preview holding only the id
        adPreview.setId(adId); //set id for the single ad
        // The variable is typed AdEditable to reach setId, but the object was created as an
        // AdPreview, so this cast always succeeds.
        adsPreview.add((AdPreview) adPreview); // add one ad to the list
        hasMoreAds = false;
        // Marks the set as complete with exactly one item, so paging code sees nothing further to
        // load.
        totalItemCount = 1;
    }

    @Override
    public void setSearchModel(SimpleSearch search) {
        //don't need support this action for this search
    }

    @Override
    public Search getSearchModel() {
        return search;
    }

    /**
     * This method return limit for single page data
     */
    @Override
    public int getPageLimit() {
        return AD_LIMIT;
    }

    @Override
    public void removeLoadMoreCallback() {
        //we don't have infinity scroll
    }
}
