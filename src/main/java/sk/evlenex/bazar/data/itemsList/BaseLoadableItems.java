/*
 * Abstract base for a paged list of loadable items that sends each outcome (success, refresh,
 * empty result, failure) to one primary callback and then to a list of extra listeners. Paging is
 * done in memory by slicing getItemList() into blocks of getPageLimit() items. A refresh builds a
 * page-1 Search from the current search model and passes it to the subclass's loadData with a
 * BaseRefreshListener. That listener either replaces the stored items or keeps them, then
 * dispatches a refresh success. Subclasses supply the data set, search model, page limit and the
 * actual loading.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.util.Logger;

public abstract class BaseLoadableItems<RESULT extends BaseLoadableData, ITEM extends LoadableItem> extends BaseObject implements LoadableItems<ITEM> {
	/**
	 * Primary callback, replaced by setSimpleCallbackListener and nulled by removeOnLoadListener;
	 * the extra listeners are not affected by either.
	 */
	protected SimpleCallback<ITEM> simpleCallback;
	/**
	 * Stays null until the first addSimpleCallbackListener call, so every reader checks for null.
	 */
	protected List<SimpleCallback<ITEM>> simpleCallbackListeners;

	@Override
	public void addSimpleCallbackListener(SimpleCallback<ITEM> listener) {
		if (simpleCallbackListeners == null) {
			simpleCallbackListeners = new ArrayList<SimpleCallback<ITEM>>();
		}
		// Duplicates are found with equals via contains; a repeated registration is only logged.
		if (!simpleCallbackListeners.contains(listener)) {
			simpleCallbackListeners.add(listener);
		} else {
			Logger.d(
						getLogTag(),
						"Listener already registered for this object, duplicate not allowed"
			);
			Logger.d(getLogTag(), "Number of listener in class: " + simpleCallbackListeners.size());
		}
	}

	public void clearSimpleCallbackListeners() {
		if (simpleCallbackListeners != null) {
			simpleCallbackListeners.clear();
		}
	}

	public void dispatchEmptyResultData(String emptyText, String icon, String buttonLabel) {
		if (simpleCallback != null) {
			simpleCallback.emptyResultData(emptyText, icon, buttonLabel);
		} else {
			Logger.d(getLogTag(), "Request SimpleCallback is not set!");
		}
		if (simpleCallbackListeners != null) {
			// Listeners are called from last to first, so a listener that removes itself during
			// the callback does not cause the rest to be skipped.
			for (int i = simpleCallbackListeners.size() - 1; i >= 0; i--) {
				simpleCallbackListeners.get(i).emptyResultData(emptyText, icon, buttonLabel);
			}
		} else {
			Logger.d(getLogTag(), "Request SimpleCallbacks is not set!");
		}
	}

	public void dispatchFailure(int errorCode, Throwable t) {
		if (simpleCallback != null) {
			simpleCallback.failure(errorCode, t);
		} else {
			Logger.d(getLogTag(), "Request SimpleCallback is not set!");
		}
		if (simpleCallbackListeners != null) {
			for (int i = simpleCallbackListeners.size()-1; i >=0; i--) {
				simpleCallbackListeners.get(i).failure(errorCode, t);
			}
		} else {
			Logger.d(getLogTag(), "Request SimpleCallbacks is not set!");
		}
	}

	public void dispatchRefreshSuccess(List<ITEM> adsViewData) {
		if (simpleCallback != null) {
			simpleCallback.refreshSuccess(adsViewData);
		} else {
			Logger.d(getLogTag(), "Request SimpleCallback is not set!");
		}
		if (simpleCallbackListeners != null) {
			for (int i = simpleCallbackListeners.size() - 1 ; i >= 0; i--) {
				simpleCallbackListeners.get(i).refreshSuccess(adsViewData);
			}
		} else {
			Logger.d(getLogTag(), "Request SimpleCallbacks is not set!");
		}
	}

	public void dispatchSuccess(List<ITEM> adsViewData) {
		if (simpleCallback != null) {
			simpleCallback.success(adsViewData);
		} else {
			Logger.d(getLogTag(), "Request SimpleCallback is not set!");
		}
		if (simpleCallbackListeners != null) {
			for (int i = simpleCallbackListeners.size() - 1 ; i >= 0; i--) {
				simpleCallbackListeners.get(i).success(adsViewData);
			}
		} else {
			Logger.d(getLogTag(), "Request SimpleCallbacks is not set!");
		}
	}

	@Override
	public ITEM getItem(ITEM item) {
		for (ITEM itemCompare : getItemList()) {
			if (itemCompare.compareIdTo(item)) {
				return itemCompare;
			}
		}
		throw new IllegalStateException("There is no item with id: " + item.getIdentifier());
	}

	@Override
	public ArrayList<ITEM> getItemListForLastLoadedPage() {
		return getItemListForPage(getCountOfLoadedPages());
	}

	@Override
	public ArrayList<ITEM> getItemListForPage(int page) {
		final ArrayList<ITEM> arrayList = new ArrayList<ITEM>();
		// Pages start at 1. With limit 20 and page 3 the slice is 40..60; with 45 items it shrinks
		// to 40..45; with 30 items both ends become 30, giving an empty list.
		int toIndex = getPageLimit() * page;
		int fromIndex = toIndex - getPageLimit();
		if (getDataSetSize() < toIndex) {
			toIndex = getDataSetSize();
			if (fromIndex > toIndex)
				fromIndex = toIndex;
		}

		// Relies on getDataSetSize() matching the size of getItemList(), which is where the items
		// are read from.
		if (toIndex - fromIndex > getPageLimit()) {
			throw new RuntimeException("Page for search result is greater then ads list! List size is: " + getItemList().size() + " current page is: " + page + " ad limit is: " + getPageLimit());
		}
		// Page 0 gives toIndex 0 and fromIndex -20 (limit 20), so it returns an empty list instead
		// of reading at a negative index.
		if (fromIndex < 0) {
			Logger.i(getLogTag(), "From index is : " + fromIndex + ", Had to be returned without result. Page limit is : " + getPageLimit());
			return arrayList;
		}
		for (int i = fromIndex; i < toIndex; i++) {
			arrayList.add(getItemList().get(i));
		}
		return arrayList;
	}

	@Override
	public void loadNextPage() {
		loadNextPage(null);
	}

	@Override
	public void onRefreshData() {
		final Search refreshSearch = new Search();
		refreshSearch.setSearch(getSearchModel());
		refreshSearch.setPage(1);
		refreshData(refreshSearch);
	}

	/**
	 * The anonymous listener only forwards to BaseRefreshListener, so the results go through the
	 * compare-and-replace logic below.
	 */
	protected void refreshData(SimpleSearch refreshSearch) {
		loadData(refreshSearch, new BaseRefreshListener() {
			@Override
			public void onRequestFailure(Throwable t, RESULT response) {
				super.onRequestFailure(t, response);
			}

			@Override
			public void onRequestSuccess(RESULT response) {
				super.onRequestSuccess(response);
			}
		});
	}

	@Override
	public void removeAdsData() {
		// Resets the search model to page 1 so that the next load starts from the beginning.
		clearDataSet();
		getSearchModel().setPage(1);
	}

	@Override
	public void removeItem(ITEM item) {
		for (int i = 0; i < getDataSetSize(); i++) {
			if (getItemList().get(i).compareIdTo(item)) {
				getItemList().remove(i);
				// Steps back after a removal so that the element shifted into slot i is also
				// checked; every match is removed, not just the first.
				i--;
			}
		}
	}

	@Override
	public int removeItemByUniqueId(String id) {
		for (int i = 0; i < getItemList().size(); i++) {
			if (getItemList().get(i).getUniqueId().equals(id)) {
				getItemList().remove(i);
				return i;
			}
		}
		return -1;
	}

	@Override
	public void removeOnLoadListener() {
		simpleCallback = null;
		Logger.d(getLogTag(), "Listener removed");
	}

	@Override
	public void removeSimpleCallbackListener(SimpleCallback<ITEM> simpleCallbacKListener) {
		if (simpleCallbackListeners != null) {
			simpleCallbackListeners.remove(simpleCallbacKListener);
		}
	}

	public void setDefaultLimitToSearchModel() {
		getSearchModel().setLimit(getPageLimit());
	}

	@Override
	public void setSimpleCallbackListener(SimpleCallback<ITEM> simpleCallback) {
		this.simpleCallback = simpleCallback;
		Logger.d(getLogTag(), "Listener added");
	}

	protected abstract void loadData(SimpleSearch refreshSearch, SimpleRequestListener<RESULT> listener);

	@Override
	public ITEM getItem(String id) {
		for (ITEM item : getItemList()) {
			if (item.getUniqueId().equals(id)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public int removeItemByUniqueId(long id) {
		throw new UnsupportedOperationException("Override in child class");
	}


	abstract class BaseRefreshListener extends SimpleRequestListener<RESULT> {
		@Override
		public void onRequestFailure(Throwable t, RESULT response) {
			super.onRequestFailure(t, response);
			// -3 is kept when t is null or is not an IsBaseException.
			int errorCode = -3;
			if (t != null) {
				if (t instanceof IsBaseException) {
					errorCode = ((IsBaseException) t).getCode();
				} else {
					Logger.d(
								getLogTag(),
								"Error is not IsBaseException type, error class: " + t.getClass().getSimpleName()
					);
				}
			} else {
				Logger.d(
							getLogTag(),
							"Error is null, not defined"
				);
			}
			dispatchFailure(errorCode, t);
		}

		@Override
		public void onRequestSuccess(RESULT response) {
			List<ITEM> items = response.getItems();
			// A null item list from the response counts as empty. If the stored list is also
			// empty, the sizes match and nothing changes.
			if (items == null) {
				items = new ArrayList<ITEM>(0);
			}
			// The new items replace the stored list when their count differs from the current
			// first page, or when any position fails compareContentTo. The page is then set to 2,
			// so the next page load continues after the fresh first page.
			if (items.size() != getItemListForPage(1).size()) {
				clearDataSet();
				getItemList().addAll(items);
				getSearchModel().setPage(2);
			} else {
				for (int i = 0; i < getItemListForPage(1).size(); i++) {
					if (!getItemList().get(i).compareContentTo(items.get(i))) {
						clearDataSet();
						getItemList().addAll(items);
						getSearchModel().setPage(2);
						break;
					}
				}
			}
			// Listeners receive the whole stored list, not only the refreshed page.
			dispatchRefreshSuccess(getItemList());
		}
	}

}
