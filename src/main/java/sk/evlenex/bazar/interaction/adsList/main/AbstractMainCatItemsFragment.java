/*
 * Base fragment that shows a list of LoadableItem entries in a RecyclerView, switching between a
 * one-column linear layout and a multi-column masonry layout. Its view model loads pages and
 * reports back through the BaseAdListView callbacks (onDataSetLoaded, onLoadDataSuccess,
 * onLoadDataFailed, onRefreshCompleted), which feed masonryAdapter and toggle the swipe-refresh
 * spinner. An InfiniteScrollListener on the recycler view asks the view model for further pages,
 * and an EmptyViewObserver shows no-internet and no-results states driven by a
 * NetworkChangeReceiver. The host must implement AbstractFragmentInteractionListener (checked in
 * onAttach). The receiver is registered in onCreate, empty views are wired in onCreateView, data
 * loads in onStart, and saved scroll state is applied in onResume.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.EmptyViewObserver;
import sk.evlenex.bazar.viewHolder.NoWifiEmptyView;
import sk.evlenex.bazar.viewModel.AdBaseListViewModel;
import sk.evlenex.bazar.viewModel.AdDetailFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.BaseAdListView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public abstract class AbstractMainCatItemsFragment<VIEW extends BaseAdListView<ITEM>, MODEL extends AdBaseListViewModel<VIEW, ITEM>, ITEM extends LoadableItem>
        extends CoreFragment<MODEL, VIEW> implements BaseAdListView<ITEM>, OnItemClickListener<ITEM>,
        SwipeRefreshLayout.OnRefreshListener, NetworkChangeReceiver.OnConnectionChange {
    /**
     * Bundle key under which the layout manager's scroll state is saved and read back.
     */
    private static final String RECYCLER_VIEW_STATE_TAG = "RecyclerViewState";
    @BindView(R.id.items_container)
    protected LinearLayout adsContainer;
    /**
     * linearGridLayout is built by initLinearStaggeredGridLayout; masonryGridLayout is left to
     * subclasses through initMasonryStaggeredGridLayout.
     */
    protected StaggeredGridLayoutManager linearGridLayout;
    protected StaggeredGridLayoutManager masonryGridLayout;
    protected InfiniteScrollListener infiniteScrollListener;
    /**
     * Scroll state read in onViewStateRestored and held until onResume, when the recycler view and
     * its layout manager exist.
     */
    private Parcelable listState;
    protected View rootView;
    protected AbstractFragmentInteractionListener fragmentInteractionListener;
    private NetworkChangeReceiver networkChangeReceiver;
    private EmptyViewObserver emptyViewObserver;
    /**
     * Number of masonry columns, computed once in onCreate from the display width.
     */
    private int columnCount;
    /**
     * forceLoad makes the next onStart do a full refresh once; otherwise LOAD_DATA_ON_START
     * decides whether onStart calls loadData.
     */
    protected boolean forceLoad = false;
    protected boolean LOAD_DATA_ON_START = true;
    /**
     * Position of the first visible item recorded by saveFirstCompletelyVisibleAd before each
     * layout switch.
     */
    private int firstVisibleAd = 0;
    /**
     * Passed to swapItems in onDataSetLoaded; changed through setDetectMove.
     */
    private boolean detectMove = true;

    /**
     * Returning null here makes getRecyclerViewAdapter throw for that layout type.
     */
    protected abstract AbstractRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> initRecyclerViewAdapter(LayoutType layoutType);

    @Override
    protected abstract int getLayout();

    protected abstract void initMasonryStaggeredGridLayout(int columns);

    protected abstract RecyclerView getRecyclerView();

    protected abstract ViewGroup getEmptyView();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected void initLinearStaggeredGridLayout() {
        // A staggered grid with a single vertical span behaves as a plain list, so both layouts
        // share the StaggeredGridLayoutManager API used in saveFirstCompletelyVisibleAd.
        linearGridLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    public enum LayoutType {
        LINEAR {
            @Override
            public String toString() {
                return "LINEAR LAYOUT";
            }
        },
        MASONRY {
            @Override
            public String toString() {
                return "MASONRY LAYOUT";
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onItemClick calls fragmentInteractionListener without a null check, so attaching to a
        // host that lacks the interface fails here.
        if (context instanceof AbstractFragmentInteractionListener) {
            this.fragmentInteractionListener = (AbstractFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AbstractFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to how many columns the GridLayout will have
        int displayWidthDp = Utils.pxToDp(requireContext(), Utils.getDisplayWidth(requireContext()));
        // Integer division by 150dp, e.g. a 360dp wide display gives 2 columns and 480dp gives 3;
        // a display under 150dp gives 0.
        columnCount = displayWidthDp / 150;
        Logger.d(getLogTag(), "Creating layout manager with " + columnCount + " columns");

        // The fragment instance survives configuration changes, so fields such as masonryAdapter,
        // emptyViewObserver and listState outlive a recreated view.
        setRetainInstance(true);

        // Register broadcast receiver
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setConnectionChangeListener(this);
        // Paired with the unregister call in onDestroy.
        getInteractionListener().registerNetworkChangeReceiver(networkChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Pull-to-refresh ends up in onRefresh, which asks the view model to reload.
        getSwipeRefreshLayout().setOnRefreshListener(this);
        initEmptyView();

        return rootView;
    }

    private void initEmptyView() {
        // For a detail view model no observer is created, emptyViewObserver stays null, and the
        // null checks in handleNoDataEmptyViewAfterRequestResult and connectionChange then skip
        // all empty-view handling.
        if (!(getViewModel() instanceof AdDetailFragmentViewModel)) {
            // The observer is reused across view recreations but rebound each time to the new
            // empty view group, recycler view and context.
            if (emptyViewObserver == null) {
                emptyViewObserver = new EmptyViewObserver();
            }
            emptyViewObserver.setEmptyViewViewGroup(getEmptyView());
            emptyViewObserver.setRecyclerViewLayout(getRecyclerView());
            emptyViewObserver.setContext(getContext());
            // Requires the host context to be a CoreActivity; any other context makes this cast
            // fail.
            emptyViewObserver.inflateView((CoreActivity) getContext());

            emptyViewObserver.addEmptyView(getEmptyViewList());
        }
    }

    private View.OnClickListener onClickRefreshListener;

    public LinkedList<EmptyView> getEmptyViewList() {
        // The refresh button in the no-connection view triggers the same reload as
        // pull-to-refresh; the listener is cleared in onDestroy.
        onClickRefreshListener = v -> onRefresh();

        LinkedList<EmptyView> emptyViews = new LinkedList<>();
        emptyViews.add(new NoWifiEmptyView(onClickRefreshListener));

        return emptyViews;
    }

    public EmptyViewObserver getEmptyViewObserver() {
        return emptyViewObserver;
    }

    /**
     * This method will refresh ads from API if data isn't stored yet, else it will
     * show the latest list of Items.
     */
    public void loadData() {
        // An empty preview list means nothing is cached, so the spinner is shown and a download
        // starts; otherwise the stored items are pushed to the adapter without a network call.
        if (((AdBaseListViewModel) getViewModel()).getCurrentPreviewList().size() == 0) {
            // Show loading animation
            getSwipeRefreshLayout().setRefreshing(true);
            // Download new offers
            ((AdBaseListViewModel) getViewModel()).loadData();
        } else {
            swapDataSet();
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public void swapDataSet(List<ITEM> items) {
        // Only masonry mode updates the adapter; in linear mode these calls change nothing. The
        // scroll listener is rebuilt so it follows the current data holder.
        if (((AdBaseListViewModel) getViewModel()).isSetMasonryLayout()) {
            // Always passes true for the flag that onDataSetLoaded takes from detectMove.
            masonryAdapter.swapItems(items, true);
            setOnScrollListener(masonryGridLayout);
        }
    }

    @Deprecated
    public void swapDataSet() {
        swapDataSet(((AdBaseListViewModel) getViewModel()).getAdsData().getItemList());
    }

    public void notifyDataSetChanged(List<ITEM> items) {
        if (((AdBaseListViewModel) getViewModel()).isSetMasonryLayout()) {
            masonryAdapter.notifyDataSetChanged(items);
            setOnScrollListener(masonryGridLayout);
        }
    }

    @Deprecated
    public void notifyDataSetChanged() {
        if (((AdBaseListViewModel) getViewModel()).isSetMasonryLayout()) {
            masonryAdapter.notifyDataSetChanged(((AdBaseListViewModel) getViewModel()).getAdsData().getItemList());
            setOnScrollListener(masonryGridLayout);
        }
    }

    @SuppressWarnings("unchecked")
    protected void setOnScrollListener(final StaggeredGridLayoutManager layoutManager) {
        // Removing the previous listener first keeps a single infinite-scroll listener attached
        // across repeated calls.
        this.getRecyclerView().removeOnScrollListener(infiniteScrollListener);
        infiniteScrollListener = new InfiniteScrollListener(layoutManager,
                ((AdBaseListViewModel) getViewModel()).getAdsData()) {
            @Override
            public void onLoadMore(OnLoadMoreCallback callback) {
                Logger.d(getLogTag(), "Getting new page of ads preview");
                // Load next page of items
                if (getViewModel() != null) {
                    ((AdBaseListViewModel) getViewModel()).loadNextPage(callback);
                }
                // Show bottom loader
                getSwipeRefreshLayout().setRefreshing(true);
            }

            @Override
            public void onListScrolled(RecyclerView view, int dx, int dy) {

            }
        };
        this.getRecyclerView().addOnScrollListener(infiniteScrollListener);
    }

    protected AbstractRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> getRecyclerViewAdapter(LayoutType layoutManager) {
        // MASONRY is the only supported type: a cached masonryAdapter is returned, otherwise the
        // subclass builds one, which is returned without being stored in masonryAdapter. Any other
        // type throws.
        if (layoutManager == AbstractMainCatItemsFragment.LayoutType.MASONRY) {
            if (masonryAdapter != null) {
                return masonryAdapter;
            }
            AbstractRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> adapter = initRecyclerViewAdapter(layoutManager);
            if (adapter == null) {
                throw new IllegalStateException("For fragment: " + getClass().getSimpleName()
                        + " is not available layout: " + layoutManager);
            }
            return adapter;
        } else {
            throw new IllegalStateException("There is no more layout types available!");
        }
    }

    /**
     * Linear scan over the view model's items comparing ids with compareIdTo; returns the first
     * match and throws if none matches.
     */
    protected int getItemPositionById(LoadableItem item) {
        for (int i = 0; i < ((AdBaseListViewModel) getViewModel()).getAdsData().getItemList().size(); i++) {
            LoadableItem loadableItem = ((LoadableItem) ((AdBaseListViewModel) getViewModel()).getAdsData().getItemList().get(i));
            if (loadableItem.compareIdTo(item))
                return i;
        }

        throw new IllegalStateException("There is no item with ID: " + item.getIdentifier() + " ! That should not happen");
    }

    protected AbstractRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> masonryAdapter;

    @Override
    public void onDataSetLoaded(List<ITEM> ads) {
        if (((AdBaseListViewModel) getViewModel()).isSetMasonryLayout()) {
            // detectMove lets callers turn off move detection for a given load.
            masonryAdapter.swapItems(ads, detectMove);
        }
    }

    @Override
    public void onLoadDataFailed() {
        getSwipeRefreshLayout().setRefreshing(false);
        // Scrolls up by one pixel after a failed load, which fires onScrolled on attached scroll
        // listeners when the list can move.
        getRecyclerView().scrollBy(0, -1);
    }

    @Override
    public void onLoadDataSuccess() {
        handleNoDataEmptyViewAfterRequestResult();
        getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void handleNoDataEmptyViewAfterRequestResult() {
        if (getEmptyViewObserver() != null) {
            // NO_RESULTS shows only when the loaded data set is empty after a request.
            if (((AdBaseListViewModel) getViewModel()).getAdsData().getDataSetSize() == 0) {
                getEmptyViewObserver().showEmptyView(EmptyType.NO_RESULTS);
            } else {
                getEmptyViewObserver().hideEmptyView(EmptyType.NO_RESULTS);
            }
        }
    }

    @Override
    public void onRefresh() {
        ((AdBaseListViewModel) getViewModel()).onRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interaction listener may already be gone at this point, in which case the receiver
        // is not unregistered.
        if (getInteractionListener() != null) {
            getInteractionListener().unregisterNetworkChangeReceiver(networkChangeReceiver);
        }
        emptyViewObserver = null;
        onClickRefreshListener = null;
        // Detaches the scroll listener so it no longer calls into this fragment once it is
        // destroyed.
        if (getRecyclerView() != null) getRecyclerView().removeOnScrollListener(infiniteScrollListener);
        infiniteScrollListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Skipped when there is no recycler view, so no state is saved in that case.
        if (getRecyclerView() != null)
            bundle.putParcelable(RECYCLER_VIEW_STATE_TAG, getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        if (bundle != null) {
            listState = bundle.getParcelable(RECYCLER_VIEW_STATE_TAG);
        }
        super.onViewStateRestored(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // listState is applied once and then cleared, so later resumes keep the current scroll position.
        if (listState != null) {
            // listState is applied once and then cleared, so later resumes keep the current scroll
            // position.
            getRecyclerView().getLayoutManager().onRestoreInstanceState(listState);
            listState = null;
        }
        getRecyclerView().scrollBy(0, 0);
    }


    @Override
    public void connectionChange(boolean isEnabled) {
        if (getEmptyViewObserver() != null) {
            if (isEnabled) {
                getEmptyViewObserver().hideEmptyView(EmptyType.NO_INTERNET);
                // Reloads automatically after a reconnect only when no data is held and some empty
                // view is still shown, for example 0 items with the no-results view visible.
                if (((AdBaseListViewModel) getViewModel()).getAdsData().getDataSetSize() == 0 && getEmptyViewObserver().isCurrentlyVisibledAnyEmptyView()) {
                    getSwipeRefreshLayout().setRefreshing(true);
                    onRefresh();
                }
            } else {
                getEmptyViewObserver().showEmptyView(EmptyType.NO_INTERNET);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // forceLoad wins over LOAD_DATA_ON_START and forces a full refresh instead of reusing
        // cached items; it is reset so the refresh happens once.
        if (forceLoad) {
            onRefresh();
            forceLoad = false;
        } else if (LOAD_DATA_ON_START) {
            loadData();
        }
    }

    public void setMasonryLayout() {
        // Set margin on linear layout masonryLayoutMargin
        int masonryLayoutMargin = Utils.dpToPx(requireContext(), 5);
        ((RelativeLayout.LayoutParams) adsContainer.getLayoutParams()).setMargins(masonryLayoutMargin, 0, masonryLayoutMargin, 0);
        getRecyclerView().setAdapter(masonryAdapter);
        // Runs before the view model switches modes, so the position is read from the outgoing
        // layout manager.
        saveFirstCompletelyVisibleAd();
        getRecyclerView().setLayoutManager(masonryGridLayout);
        setOnScrollListener(masonryGridLayout);
        ((AdBaseListViewModel) getViewModel()).setMasonryLayout();
        setAnimation();
    }

    public void setLinearLayout() {
        //Set different margin of a layout for linear layout
        ((RelativeLayout.LayoutParams) adsContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
        // Same ordering as setMasonryLayout: the position is saved before the layout manager and
        // the view model's mode change.
        saveFirstCompletelyVisibleAd();
        getRecyclerView().setLayoutManager(linearGridLayout);
        setOnScrollListener(linearGridLayout);
        ((AdBaseListViewModel) getViewModel()).setLinearLayout();
        setAnimation();
    }

    private void saveFirstCompletelyVisibleAd() {
        try {
            int oldPosition = firstVisibleAd;
            // Get the first visible ad
            if (((AdBaseListViewModel) getViewModel()).isSetMasonryLayout()) {
                // findFirstVisibleItemPositions returns one position per span; the first span's
                // value is kept. A layout manager not created yet throws NullPointerException,
                // which the catch below logs.
                firstVisibleAd = masonryGridLayout.findFirstVisibleItemPositions(null)[0];
            } else {
                firstVisibleAd = linearGridLayout.findFirstVisibleItemPositions(null)[0];
            }
            // -1 means no item is visible (e.g. an empty or not yet laid out list); a previously
            // recorded positive position is then kept instead.
            if (firstVisibleAd == -1 && oldPosition > 0) {
                firstVisibleAd = oldPosition;
            }
        } catch (NullPointerException ex) {
            Logger.w(getLogTag(), "Failed to find first visible item position! (Layout isn't created yet) " + ex.getMessage());
        }
    }

    protected void onRecyclerViewAnimationFinished() {
        Logger.i(getLogTag(), "onRecyclerViewAnimationFinished");
    }

    public void setAnimation() {
        // Slide-up animator whose per-holder finish callback is routed to
        // onRecyclerViewAnimationFinished so subclasses can react; additions take 300 ms.
        RecyclerView.ItemAnimator animator = new jp.wasabeef.recyclerview.animators.SlideInUpAnimator() {
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
                AbstractMainCatItemsFragment.this.onRecyclerViewAnimationFinished();
            }
        };
        animator.setAddDuration(300);
        getRecyclerView().setItemAnimator(animator);
    }

    /**
     * Affects only later onDataSetLoaded calls.
     */
    public void setDetectMove(boolean detectMove) {
        this.detectMove = detectMove;
    }

    @Override
    public void onRefreshCompleted(List<ITEM> items) {
        // A finished refresh replaces the items, stops the spinner and updates the no-results
        // view.
        swapDataSet(items);
        getSwipeRefreshLayout().setRefreshing(false);
        handleNoDataEmptyViewAfterRequestResult();
    }

    @Override
    public void onItemClick(int position, ITEM item) {
        SignedUser currentUser = SignedUser.get();
        // The message is built every time; it is logged as a warning when getSearchTag is null and
        // as info otherwise, with the user's login or ANONYM for a signed-out user.
        String msg = "Method getSearchType() return null. Ad: " + item.getIdentifier() + " position: " + position + " user: " + (currentUser != null ? currentUser.getAzetLogin() : "ANONYM");
        if (getSearchTag() == null) {
            Logger.w(getLogTag(), msg);
        } else {
            Logger.i(getLogTag(), msg);
        }

        // The host opens the detail screen using the search tag, the clicked position and the
        // item's unique id.
        fragmentInteractionListener.openDetailActivity(getSearchTag(), position, item.getUniqueId());
    }


    // Interface for connection with AbstractMainCatItemsFragment
    public interface AbstractFragmentInteractionListener {
        /**
         * Implemented by the host activity; onAttach enforces this.
         */
        void openDetailActivity(String searchType, int position, String adId);
    }
}
