/*
 * Contract for a paged, reloadable list of items. Callers read the items whole or page by page,
 * look them up or remove them by id or item, and start loading with loadItems, loadNextPage and
 * onRefreshData. Results arrive through one primary callback set with setSimpleCallbackListener
 * and through extra callbacks added with addSimpleCallbackListener. getSearchModel returns the
 * search whose page and limit the loading code adjusts.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.SimpleSearch;

public interface LoadableItems<ITEM extends LoadableItem> {
	void clearDataSet();

	int getCountOfLoadedPages();

	int getDataSetSize();

	ITEM getItem(ITEM item);

	ITEM getItem(String id);

	ArrayList<ITEM> getItemList();

	ArrayList<ITEM> getItemListForLastLoadedPage();

	ArrayList<ITEM> getItemListForPage(int page);

	int getPageLimit();

	SimpleSearch getSearchModel();

	int getTotalItemCount();

	boolean hasMoreItems();

	void loadItems();

	void loadNextPage();

	void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback onBannersLoaded);

	void onRefreshData();

	void removeAdsData();

	void removeItem(ITEM adsViewData);

	int removeItemByUniqueId(long id);

	int removeItemByUniqueId(String id);

	void removeLoadMoreCallback();

	void removeOnLoadListener();

	void removeSimpleCallbackListener(SimpleCallback<ITEM> simpleCallbacKListener);

	void setSearchModel(SimpleSearch search);

	void setSimpleCallbackListener(SimpleCallback<ITEM> simpleCallback);

	void addSimpleCallbackListener(SimpleCallback<ITEM> simpleCallback);

}
