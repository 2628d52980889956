/*
 * Loads a seller's ratings one page at a time through RatingsRequest and passes each result to the
 * bound view. onBindView must run before any load: it creates the shared listener and reads the
 * seller hash that every request uses. On success the listener moves the page counter past the
 * page the server returned. It also tells the view whether that was the first page or a later one.
 * refreshRatings starts again from page 1.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import java.util.List;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.itemsList.SimpleRequestListenerInfScroll;
import sk.evlenex.bazar.viewModel.view.SellerRatingView;
import sk.evlenex.isbase.model.RatingsResponse;
import sk.evlenex.isbase.rest.request.RatingsRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;

public class SellerRatingViewModel extends BaseViewModel<SellerRatingView> {

	private SellerRaringListener requestSellerRatingListener;

	private int page = 1;
	private Integer ratingType;

	private int positionOfSelectedRating;

	private List<RatingsResponse.Rating> ratingsList;

	private String sellerHash;



	public int getPositionOfSelectedRating() {
		return positionOfSelectedRating;
	}

	public List<RatingsResponse.Rating> getRatingsList() {
		return ratingsList;
	}

	/**
	 * The infinite-scroll callback is handed to the listener before the request goes out, so the
	 * listener can report when the extra page has loaded.
	 */
	public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback onLoadMoreCallback) {
		requestSellerRatingListener.setInfScrollCallback(onLoadMoreCallback);
		loadRatings();
	}

	public void loadRatings() {
		new RetrofitManager<>(new RatingsRequest(sellerHash , page, ratingType)).execute(requestSellerRatingListener);
	}

	@Override
	public void onCreate(Bundle extras, Bundle savedInstanceState) {
		super.onCreate(extras, savedInstanceState);
		positionOfSelectedRating = 0;
	}

	public void refreshRatings() {
		setPage(1);
		loadRatings();
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPositionOfSelectedRating(int positionOfSelectedRating) {
		this.positionOfSelectedRating = positionOfSelectedRating;
	}

	public void setRatingType(Integer ratingType) {
		this.ratingType = ratingType;
	}

	private class SellerRaringListener extends SimpleRequestListenerInfScroll<RatingsRequest.Result> {

		@Override
		public void onRequestFailure(Throwable e, RatingsRequest.Result result) {
			super.onRequestFailure(e, result);
			if (getView() != null) {
				getView().onLoadDataFailed();
			}
		}

		@Override
		public void onRequestSuccess(RatingsRequest.Result t) {
			super.onRequestSuccess(t);
			// Holds only the latest page's ratings; each response replaces the list rather than
			// adding to it.
			ratingsList = t.getData().getRatings();
			// Taken from the server's page number, not the requested one: if the server returns
			// page 2, the next request asks for page 3.
			page = t.getData().getPage() + 1;
			if (getView() != null) {
				// Page 1 means a fresh or refreshed load, so the view replaces its rows; any later
				// page is appended instead.
				if (t.getData().getPage() == 1) {
					getView().onSellerRatingsLoaded(t);
				} else {
					getView().onSellerRatingsNextPageLoaded(t);
				}
				getView().onLoadDataSuccess();
			}
		}

	}

	@Override
	public void onBindView(SellerRatingView view) {
		super.onBindView(view);

		// A new listener is made on every bind, so loadNextPage only updates the callback of the
		// current one.
		requestSellerRatingListener = new SellerRaringListener();
		sellerHash = getView().getSellerHash();
	}
}
