/*
 * Pages through ads from the search API and accumulates them in one list held by a singleton.
 * loadItems sends the shared Search model, while loadNextPage sends a copy of it and attaches the
 * scroll callback to the listener. On success the inner listener advances the shared model's page,
 * ends paging on a short page, appends the items, updates the total and dispatches the list.
 */
package sk.evlenex.bazar.data;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.itemsList.BaseLoadableItems;
import sk.evlenex.bazar.data.itemsList.SimpleRequestListenerInfScroll;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchRequest;
import sk.evlenex.isbase.util.Logger;

public class ReporterAdsSearchData extends BaseLoadableItems<SearchRequest.Result, AdPreview> {

	private static ReporterAdsSearchData instance;

	/**
	 * Grows across pages; only clearDataSet empties it, and that also resets hasMoreAds.
	 */
	private ArrayList<AdPreview> adsPreview = new ArrayList<>();

	private static final int AD_LIMIT = 30;
	private int totalItemCount = 0;

	private OnAdsPageLoadedListener requestResultListener;
	private Search search;
	private boolean hasMoreAds = true;

	private ReporterAdsSearchData() {
		this.search = new Search();
		this.setDefaultLimitToSearchModel();
		requestResultListener = new OnAdsPageLoadedListener();
	}

	public static ReporterAdsSearchData getInstance() {
		if (instance == null) {
			instance = new ReporterAdsSearchData();
		}
		return instance;
	}

	@Override
	public void clearDataSet() {
		adsPreview.clear();
		hasMoreAds = true;
	}

	@Override
	public int getCountOfLoadedPages() {
		// On success the page field is set to the next page to request, so one less is the count
		// loaded: after page 1 succeeds it holds 2 and this returns 1.
		return search.getPage() - 1;
	}

	@Override
	public int getDataSetSize() {
		return adsPreview.size();
	}

	@Override
	public ArrayList<AdPreview> getItemList() {
		return adsPreview;
	}

	@Override
	public Search getSearchModel() {
		return search;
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
	protected void loadData(SimpleSearch searchModel, SimpleRequestListener<SearchRequest.Result> listener) {
		// Each call starts an independent request with the stored sort order; no earlier request
		// is cancelled, so overlapping loads each append their items on success.
		RetrofitManager manager = new RetrofitManager<>(new SearchRequest((Search) searchModel, AppPrefs.getInstance().getSearchOrderSorting()));
		manager.execute(listener);
		Logger.d(getLogTag(), "Request ReportersAds sent");
	}

	@Override
	public void loadItems() {
		loadData(search, requestResultListener);
	}

	@Override
	public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback loadMoreCallback) {
		// The request is built from a copy of search, while the success handler still advances
		// search itself.
		SimpleSearch searchModel = new Search();
		searchModel.setSearch(search);
		requestResultListener.setInfScrollCallback(loadMoreCallback);
		loadData(searchModel, requestResultListener);
	}

	@Override
	public void removeLoadMoreCallback() {
		// Clears the scroll callback kept on the shared listener.
		requestResultListener.removeInfScrollCallback();
	}

	@Override
	public void setSearchModel(SimpleSearch searchModel) {
		search.setSearch(searchModel);
	}

	@Override
	public int getPageLimit() {
		return AD_LIMIT;
	}

	private class OnAdsPageLoadedListener extends SimpleRequestListenerInfScroll<SearchRequest.Result> {

		@Override
		public void onRequestFailure(Throwable error, SearchRequest.Result rawResponse) {
			super.onRequestFailure(error, rawResponse);
			// Without a raw response the failure is dispatched with code -1.
			if (rawResponse != null) {
				dispatchFailure(rawResponse.getCode(), error);
			} else {
				dispatchFailure(-1, error);
			}
		}

		@Override
		public void onRequestSuccess(SearchRequest.Result response) {
			super.onRequestSuccess(response);
			Logger.d(getLogTag(), "Request ReportersAds received");
			// Example: a response for page 3 sets the next request page to 4, even when paging has
			// ended.
			search.setPage(response.getData().getPage() + 1);
			// A page under 30 items ends paging. Clearing the data set sets hasMoreAds back to
			// true.
			if (response.getItems().size() < getPageLimit()) {
				hasMoreAds = false;
			}
			// Items are appended in response order after those of earlier pages.
			for (AdPreview ad : response.getItems()) {
				getItemList().add(ad);
			}
			Logger.d(getLogTag(), "Load ads success");
			// totalItemCount is updated before listeners are notified.
			totalItemCount = response.getData().getCount();
			dispatchSuccess(getItemList());
		}

	}
}
