/*
 * Shows one seller's header (name, rating stars, optional location, ad count) above a paged,
 * pull-to-refresh list of that seller's ads. newInstance packs the seller, ad id and location into
 * arguments. onCreateView reads them, hands the ad id and seller to the view model and fills the
 * header. The base class drives the list through the overridden view getters and the adapter
 * factory, while the scroll listener loads further pages and moves the header with the list. A tap
 * on the ratings button goes to the host, which must implement the listener interface.
 */
package sk.evlenex.bazar.interaction.sellerDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.LinkedList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.AdsLinearRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.adDetail.AdDetailFragment;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewModel.SellerDetailViewModel;
import sk.evlenex.bazar.viewModel.view.SellerDetailView;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.SellerResponse;
import sk.evlenex.isbase.util.Logger;

public class SellerDetailFragment extends AbstractItemsFragment<SellerDetailView<AdPreview>, SellerDetailViewModel, AdPreview> implements SellerDetailView<AdPreview> {

    /**
     * Argument keys, read back in onCreateView with the same strings.
     */
    private static final String SELLER_INFO = "intent_tag_seller_info";
    private static final String ADVERTISEMENT_ID = "intent_tag_advertisement_id";
    private static final String LOCATION_ID = "intent_tag_location_id";
    @BindView(R.id.empty_view) protected RelativeLayout emptyViewHolder;
    @BindView(R.id.seller_detail_rating_star_container) protected LinearLayout ratingStarContainer;
    @BindView(R.id.seller_detail_list_header) protected LinearLayout listHeader;
    @BindView(R.id.seller_detail_ads_list) protected RecyclerView adsListView;
    @BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.seller_detail_name) protected TextView sellerDetailName;
    @BindView(R.id.seller_detail_location) protected TextView sellerDetailLocation;
    @BindView(R.id.seller_detail_location_container) protected View sellerDetailLocationWrapper;
    @BindView(R.id.seller_detail_advertisement_count) protected TextView sellerDetailAdsCount;
    private OnSellerDetailFragmentInteractionListener listener;
    private InfiniteScrollListener infiniteScrollListener;
    /**
     * Ad id from the arguments, returned through getAdvertisementId and also handed to the view
     * model.
     */
    private Long adId;
    private String sellerLocation;


    /**
     * The id and location are put as Serializable values but read with getLong and getString. This
     * works because Bundle keeps the boxed Long and the String, and the typed getters cast them
     * back. A null id reads as 0, and a null location hides the location row.
     */
    public static SellerDetailFragment newInstance(AdDetail.User user, Long advertisementId, String sellerLocation) {
        SellerDetailFragment fragment = new SellerDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(SELLER_INFO, user);
        arguments.putSerializable(ADVERTISEMENT_ID, advertisementId);
        arguments.putSerializable(LOCATION_ID, sellerLocation);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Long getAdvertisementId() {
        return adId;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        return super.getEmptyViewList();
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return adsListView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public Class<SellerDetailViewModel> getViewModelClass() {
        return SellerDetailViewModel.class;
    }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview> initRecyclerViewAdapter(LayoutType layoutTypeType) {
        AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview> adapter = null;
        // Only the LINEAR layout type gets an adapter; any other type returns null.
        if (layoutTypeType == LayoutType.LINEAR) {
            adapter = new AdsLinearRecyclerViewAdapter<>(this);
        }
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that doesn't implement the listener fails with a RuntimeException
        // naming that context.
        if (context instanceof OnSellerDetailFragmentInteractionListener) {
            listener = (OnSellerDetailFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSellerDetailFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header views are used right after this call, so the base class must have bound them
        // by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AdDetail.User sellerData = null;
        // The seller is mandatory, and arguments without it throw IllegalStateException. The
        // rating stars are filled straight from the seller's rating.
        if (getArguments() != null) {
            sellerData = (AdDetail.User) getArguments().getSerializable(SELLER_INFO);
            if (sellerData == null) {
                throw new IllegalStateException("Seller data has to be set!");
            }
            adId = getArguments().getLong(ADVERTISEMENT_ID);
            sellerLocation = getArguments().getString(LOCATION_ID);
            AdDetailFragment.setRatings(sellerData.getRating(), ratingStarContainer);
        }
        setModelView(this);
        initLinearStaggeredGridLayout();
        setLinearLayout();

        // The view model receives the ad id and the seller before the header reads the name back
        // from it.
        getViewModel().setAdvertisementId(adId);
        getViewModel().setSellerData(sellerData);

        sellerDetailName.setText(getViewModel().getSellerData().getName());

        // A missing location hides the whole row. setText still runs with null and leaves the
        // label empty.
        if (sellerLocation == null) {
            sellerDetailLocationWrapper.setVisibility(View.GONE);
        }
        sellerDetailLocation.setText(sellerLocation);
        // Prints the label followed by the count; for example, a count of 12 gives "label: 12". %d
        // requires an integer count.
        sellerDetailAdsCount.setText(String.format("%s: %d", getResources().getString(R.string.seller_detail_advertisement_count), getViewModel().getSellerData().getAdvertisementCount()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on listener is null, and the view model's search is cleared when the fragment
        // leaves its host.
        listener = null;
        getViewModel().clearSearch();
    }

    /**
     * Wired to the ratings button by the view binding. It forwards to the host, which opens the
     * rating overview.
     */
    @OnClick
    protected void onRatingsBtnClick() {
        listener.startRatingOverviewFragment();
    }

    @Override
    public void onSellerDetailDataLoaded(SellerResponse.Data sellerInfo) {
    }

    @Override
    public void onStart() {
        // The host must be a CoreActivity, or this cast fails.
        super.onStart();
        ((CoreActivity) getActivity()).setToolbarTitle(R.string.title_activity_seller_detail);
    }

    @Override
    protected void setOnScrollListener(StaggeredGridLayoutManager layoutManager) {
        // The previous listener is removed first, so each call leaves only one infinite-scroll
        // listener on the list. The new one pages over the view model's ads data.
        getRecyclerView().removeOnScrollListener(infiniteScrollListener);
        infiniteScrollListener = new InfiniteScrollListener(layoutManager, ((SellerDetailViewModel) getViewModel()).getAdsData()) {
            @Override
            public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shifts the header up by the list's total vertical scroll. For example, an offset
                // of 120 px gives a translation of -120, so the header scrolls away with the list.
                listHeader.setTranslationY(getRecyclerView().computeVerticalScrollOffset() * -1);
            }

            @Override
            public void onLoadMore(OnLoadMoreCallback callback) {
                Logger.d(SellerDetailFragment.this.getLogTag(), "Getting new page of ads preview");
                // The next page is requested only while a view model exists, but the refresh
                // indicator is switched on in either case.
                if (SellerDetailFragment.this.getViewModel() != null) {
                    SellerDetailFragment.this.getViewModel().loadNextPage(callback);
                }
                getSwipeRefreshLayout().setRefreshing(true);
            }
        };
        getRecyclerView().addOnScrollListener(infiniteScrollListener);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_seller_detail;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "inzerent";
    }

    @Override
    public String getSearchTag() {
        return "seller_ads_search";
    }

    public interface OnSellerDetailFragmentInteractionListener extends BaseInteractionListener {

        /**
         * Called when the ratings button is tapped.
         */
        void startRatingOverviewFragment();
    }
}
