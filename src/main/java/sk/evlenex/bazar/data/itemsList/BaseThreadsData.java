package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.model.ThreadPreview;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.ThreadsRequest;
import sk.evlenex.isbase.util.Logger;

/**
 * Thread previews of one type, loaded CONVERSATIONS_LIMIT per page.
 */
public abstract class BaseThreadsData extends BaseLoadableItems<ThreadsRequest.Result, ThreadPreview> {
	private static final int CONVERSATIONS_LIMIT = 20;

	protected ArrayList<ThreadPreview> previews = new ArrayList<ThreadPreview>();
	private ThreadsRequest.Request search;
	private boolean hasMoreThreads;
	private int totalItemCount = 0;
	private OnThreadsLoadedListener onThreadsLoadedListener;
	private RetrofitManager threadsRequest;

	BaseThreadsData(int threadsType) {
		search = new ThreadsRequest.Request();
		search.setLimit(CONVERSATIONS_LIMIT);
		search.setType(threadsType);
		// Must follow the assignment of search, because getSearchModel() returns that field.
		setDefaultLimitToSearchModel();
		onThreadsLoadedListener = new OnThreadsLoadedListener();
	}

	/**
	 * Pushes the message counts from a response to the application object and notifies its
	 * listeners. It is skipped with an error log when there is no app context.
	 */
	private void updateMessageCountData(ThreadsRequest.Result response) {
		if (App.getAppContext() != null) {
			App app = (App) App.getAppContext();
			app.setMessagesMyBazarCount(response.getData().getMyBazarCount());
			app.setMessagesMyPurchasesCount(response.getData().getMyPurchasesCount());
			app.notifyMessagesCountListeners();
		} else {
			Logger.e(getLogTag(), "App was killed", new NullPointerException());
		}
	}

	@Override
	public void clearDataSet() {
		previews.clear();
	}

	@Override
	public int getCountOfLoadedPages() {
		// This is the page number the search will request next.
		return search.getPage();
	}

	@Override
	public int getDataSetSize() {
		return previews.size();
	}

	@Override
	public ArrayList<ThreadPreview> getItemList() {
		return previews;
	}

	@Override
	public SimpleSearch getSearchModel() {
		return search;
	}

	@Override
	public int getTotalItemCount() {
		return totalItemCount;
	}

	@Override
	protected void loadData(SimpleSearch refreshSearch, SimpleRequestListener<ThreadsRequest.Result> listener) {
		refreshSearch.refreshAccessData();
		// Only one request runs at a time: a running one is cancelled before the new one starts.
		if (threadsRequest != null && threadsRequest.isExecuting()) {
			threadsRequest.cancelRequest();
			threadsRequest = null;
		}

		threadsRequest = new RetrofitManager<>(new ThreadsRequest(
			(ThreadsRequest.Request) refreshSearch
		));
		threadsRequest.execute(listener);
	}

	@Override
	public void loadItems() {
		loadData(search, onThreadsLoadedListener);
	}

	@Override
	public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback onLoadMoreCallback) {
		onThreadsLoadedListener.setInfScrollCallback(onLoadMoreCallback);
		loadData(search, onThreadsLoadedListener);
	}

	@Override
	public void onRefreshData() {
		// A separate request with the same type and limit, so search keeps its page until the
		// refresh succeeds.
		final ThreadsRequest.Request refreshSearch = new ThreadsRequest.Request();
		refreshSearch.setType(search.getType());
		refreshSearch.setLimit(search.getLimit());
		refreshSearch.setPage(1);
		refreshData(refreshSearch);
	}

	@Override
	protected void refreshData(SimpleSearch refreshSearch) {
		loadData(refreshSearch, new BaseRefreshListener() {
			@Override
			public void onRequestFailure(Throwable t, ThreadsRequest.Result response) {
				super.onRequestFailure(t, response);
			}

			@Override
			public void onRequestSuccess(ThreadsRequest.Result response) {
				// Unlike the base refresh, this replaces the list unconditionally, dispatches only
				// the fresh items and sets the next page to 2.
				updateMessageCountData(response);
				getItemList().clear();
				getItemList().addAll(response.getItems());
				getSearchModel().setPage(2);
				dispatchRefreshSuccess(response.getItems());
			}
		});
	}

	@Override
	public int removeItemByUniqueId(long id) {
		for (int i = 0; i < previews.size(); i++) {
			if (previews.get(i).getThreadId() == id) {
				previews.remove(i);
				return i;
			}
		}
		return -1;
	}

	@Override
	public void setSearchModel(SimpleSearch search) {
		this.search.setSearch(search);
	}

	@Override
	public void removeLoadMoreCallback() {
	}

	@Override
	public int getPageLimit() {
		return CONVERSATIONS_LIMIT;
	}

	@Override
	public boolean hasMoreItems() {
		return false;
	}

	private class OnThreadsLoadedListener extends SimpleRequestListenerInfScroll<ThreadsRequest.Result> {
		public OnThreadsLoadedListener() {
		}

		@Override
		public void onRequestFailure(Throwable t, ThreadsRequest.Result response) {
			super.onRequestFailure(t, response);
			// The error code comes from the response when present, otherwise -1.
			if (response != null) {
				dispatchFailure(response.getCode(), t);
			} else {
				dispatchFailure(-1, t);
			}
		}

		@Override
		public void onRequestSuccess(ThreadsRequest.Result response) {
			if (response.getData() != null) {
				super.onRequestSuccess(response);
				// Counts are updated only when the first page is loaded.
				if (search.getPage() == 1) {
					updateMessageCountData(response);
				}

				for (ThreadPreview preview : response.getItems()) {
					getItemList().add(preview);
				}

				if (response.getItems().size() % getPageLimit() != 0) {
					Logger.d(
								getLogTag(),
								"Thread count for page: " + (response.getData().getPage() - 1) + " is: " + response.getItems().size()
					);
				}

				Logger.d(getLogTag(), "Load threads success");
				dispatchSuccess(getItemList());
				totalItemCount = response.getData().getCount();
				// A page shorter than the limit leaves the page number unchanged. A full page
				// moves search to the page after the one the server reported.
				if (response.getItems().size() < CONVERSATIONS_LIMIT) {
					hasMoreThreads = false;
				} else {
					search.setPage(response.getData().getPage() + 1);
				}
			} else {
				// Without data, the load-more callback is told of the failure and no success is
				// dispatched.
				if (infScrollCallback != null) {
					infScrollCallback.onLoadMoreFailed();
				}
				Logger.i(getLogTag(), search.toString());
				Logger.i(getLogTag(), response.getItems() == null ? "Items null" : "Items not null");
				Logger.e(new Logger.LoggerException(getLogTag(), "response.getData() is null"));
			}
		}
	}
}
