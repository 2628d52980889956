/*
 * Shows the shared advanced-search results as a swipe-to-refresh list that switches between a
 * masonry adapter and a linear adapter. Search parameters and cached results live in the
 * AdvancedSearchAdsData singleton: the factories write a keyword and category into it before the
 * fragment exists, and onPause saves the scroll position back into it. In onStart the REFRESH_FLAG
 * argument either fires a fresh request or lets onResume restore the cached list and position.
 * Favorite taps go to the view model when signed in, or else through LoginActivity and back via
 * onActivityResult. The host must implement OnSearchFragmentInteractionListener.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.AdsLinearRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.AdsSwipeMasonryRecyclerViewAdapter;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.adsList.main.AddToFavoriteListener;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.NoResultsEmptyView;
import sk.evlenex.bazar.viewModel.SearchFragmentViewModelBase;
import sk.evlenex.bazar.viewModel.view.BaseSearchFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class SearchFragment extends AbstractItemsFragment<BaseSearchFragmentView<AdPreview>, SearchFragmentViewModelBase, AdPreview> implements BaseSearchFragmentView<AdPreview>{

    /**
     * Sort choices offered by the sort menu; each carries the integer that onOrderSelected writes
     * into the view model's search.
     */
    public enum MyAdsOrder{
        DATE_DESC(1),
        DATE_ASC(2),
        PRICE_DESC(11),
        PRICE_ASC(12);

        MyAdsOrder(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * Argument key: true makes onStart fire a refresh, while false or absent lets onResume restore
     * cached results when possible.
     */
    public final static String REFRESH_FLAG = "refresh_flag";
    /**
     * Extras keys for copying the tapped ad into the login intent, so onActivityResult can rebuild
     * the favorite request from the returned intent alone.
     */
    private final static String AD_PREVIEW_KEY = "ad_preview_key";
    private final static String AD_POSITION_KEY = "ad_position_key";
    private final static String AD_PREVIEW_HAS_OBSERVER = "ad_preview_has_observer";
    private final static String AD_PREVIEW_PRICE = "ad_preview_price";
    private final static String AD_PREVIEW_CONTENT = "ad_preview_content";

    private OnSearchFragmentInteractionListener listener;

    /**
     * Sent both as the "login_form_id" extra and as the request code; onActivityResult ignores
     * results carrying any other code.
     */
    private static final int LOGIN_ACTIVITY_REQUEST_CODE = 1;
    /**
     * Blocks opening a second login screen on repeated taps; onActivityResult resets it for this
     * request code whatever the result.
     */
    private boolean isLoginActivityVisible = false;
    /**
     * Current sort order, reset to DATE_DESC in every onViewCreated and changed by the sort menu
     * items.
     */
    private MyAdsOrder order;

    @BindView(R.id.advanced_recyclerview) protected RecyclerView myRecyclerView;
    @BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view) protected RelativeLayout emptyViewHolder;
    @BindView(R.id.change_layout_button_image) protected ImageView changeLayoutBtImage;

    @Override
    public Class<SearchFragmentViewModelBase> getViewModelClass() {
        return SearchFragmentViewModelBase.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return myRecyclerView;
    }

    /**
     * The fragment itself handles item clicks, so both adapters receive this same instance.
     */
    private OnItemClickListener<AdPreview> getOnClickListener() {
        return this;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    private AddToFavoriteListener getAddFavoriteListener() {
        // Both adapters report favorite taps with position and ad, which this method reference
        // forwards to adToFavoriteButton.
        return this::adToFavoriteButton;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "vyhladavanie-fulltext";
    }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview> initRecyclerViewAdapter(LayoutType layoutType) {
        // Only MASONRY and LINEAR produce an adapter; any other layout type returns null. Both
        // adapters share the same favorite and click callbacks.
        if (layoutType == LayoutType.MASONRY) {
            return new AdsSwipeMasonryRecyclerViewAdapter<>(getColumnCount(), getAddFavoriteListener(), getOnClickListener());
        } else if (layoutType == LayoutType.LINEAR) {
            return new AdsLinearRecyclerViewAdapter<>(getAddFavoriteListener(), getOnClickListener());
        }
        return null;
    }

    @Override
    public String getSearchTag(){
        return "advanced_search";
    }

    public static SearchFragment newInstance() {
        return newInstance(true);
    }

    /**
     * NO_CATEGORY is passed on, so setSearch sets the category filter to 0 while keeping this
     * keyword.
     */
    public static SearchFragment newInstance(String name) {

        return newInstance(name, NO_CATEGORY, true);
    }

    public static SearchFragment newInstance(long categoryId) {

        return newInstance(categoryId, true);
    }

    /**
     * The only factory that leaves the shared search model untouched, so the keyword, category and
     * cached list from the previous search remain.
     */
    public static SearchFragment newInstance(boolean refresh) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(REFRESH_FLAG,refresh);
        fragment.setArguments(args);

        return fragment;
    }

    public static SearchFragment newInstance(long categoryId, boolean refresh) {
        return newInstance(null, categoryId, refresh);
    }

    public static SearchFragment newInstance(String name, long category_id) {

        return newInstance(name, category_id, true);

    }

    public static SearchFragment newInstance(String name, long category_id, boolean refresh) {
        SearchFragment fragment = new SearchFragment();
        // setSearch only writes to the singleton, so it works before the fragment is attached or
        // has arguments.
        fragment.setSearch(name, category_id);
        Bundle args = new Bundle();
        args.putBoolean(REFRESH_FLAG,refresh);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null or empty keyword keeps whatever keyword is already stored, but the category is always
     * overwritten: NO_CATEGORY (-1) becomes filter 0, any other id is used as is. The cached
     * result list is then cleared.
     */
    public void setSearch(String keyword, long category_id){

        if(keyword != null && !keyword.equals("")){
            AdvancedSearchAdsData.getInstance().getSearchModel().setParamKeyword(keyword);
        }
        if(category_id == NO_CATEGORY)
            AdvancedSearchAdsData.getInstance().getSearchModel().setCategoryToFilter(0L);
        else
            AdvancedSearchAdsData.getInstance().getSearchModel().setCategoryToFilter(category_id);

        AdvancedSearchAdsData.getInstance().clearDataSet();
    }

    /**
     * Bound in the view binding to advanced_search_text_view, and also called by the no-results
     * empty view's action.
     */
    @OnClick
    public void advancedSearchAction() {
        listener.onAdvancedSearchAction();
    }

    /**
     * The analytics events are logged on every tap, even when a login screen is already open. A
     * signed-in user gets the request at once; otherwise the ad is carried through the login
     * screen.
     */
    protected void adToFavoriteButton(int position, final AdPreview adPreview) {
        GATracker.trackEvent("homepage", "pridat-do-obluben\u00fdch", "default", null);
        FabricTracker.logCustomEvent("AddToWishlist");
        if (SignedUser.isLoggedIn()) {
            manageFavoriteButtonRequest(position, adPreview);
        } else {
            if (!isLoginActivityVisible) {
                isLoginActivityVisible = true;
                startLoginActivityForResult(adPreview, position);
            }
        }
    }

    /**
     * Updates the item only if the one now at that position still has the requested id, so a list
     * that changed meanwhile is left alone. notifyItemChanged then redraws that row.
     */
    private void updateAdPreviewWatched(long id, int position, boolean hasObserver,
                                        AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview> adapter) {
        AdPreview adPreview = adapter.get(position);
        if (adPreview != null && adPreview.getId() == id) {
            adPreview.setHasObserver(hasObserver);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Copies everything the five-argument manageFavoriteButtonRequest needs, because the AdPreview
     * object itself is not kept across the login screen.
     */
    private void startLoginActivityForResult(AdPreview adPreview, int position) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("login_form_id", LOGIN_ACTIVITY_REQUEST_CODE);
        intent.putExtra(AD_PREVIEW_KEY, adPreview.getId());
        intent.putExtra(AD_POSITION_KEY, position);
        intent.putExtra(AD_PREVIEW_HAS_OBSERVER, adPreview.getHasObserver());
        intent.putExtra(AD_PREVIEW_PRICE, adPreview.getPrice());
        intent.putExtra(AD_PREVIEW_CONTENT, adPreview.getContent());
        startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * After signing in, the tapped ad's watch state is toggled from the extras that LoginActivity
     * hands back; either way a later tap may open the login screen again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE) {
            isLoginActivityVisible = false;
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Missing extras fall back to position 0, id 0 and hasObserver true, and
                // hasObserver true selects the unwatch branch.
                manageFavoriteButtonRequest(data.getIntExtra(AD_POSITION_KEY, 0), data.getBooleanExtra(AD_PREVIEW_HAS_OBSERVER, true),
                        data.getLongExtra(AD_PREVIEW_KEY, 0), data.getStringExtra(AD_PREVIEW_PRICE), data.getStringExtra(AD_PREVIEW_CONTENT));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                makeNotification("Nie je pridané do obľúbených", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            }
        }
    }

    /**
     * Sentinel for no category; setSearch turns it into a filter value of 0.
     */
    public static final Long NO_CATEGORY = -1L;

    /**
     * The toggle icon shows the layout the button would switch to: with masonry active,
     * setGridLayout gets false and shows the linear icon. Both staggered layout managers are
     * initialised before the saved layout choice selects one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        order = MyAdsOrder.DATE_DESC;
        setGridLayout(!getViewModel().isSetMasonryLayout());
        listener.showBottomBar();
        listener.setInputType(SearchActivity.SearchInputFieldType.INFO_TEXT_TYPE);
        setModelView(this);
        listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD);
        listener.setToolbarText(getResources().getString(R.string.category_subcategory_text_label));

        initLinearStaggeredGridLayout();
        initMasonryStaggeredGridLayout();
        if (getViewModel().isSetMasonryLayout()) {
            setMasonryLayout();
        } else if (getViewModel().isSetLinearLayout()) {
            setLinearLayout();
        }
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        LinkedList<EmptyView> emptyViewList = super.getEmptyViewList();
        // Appends a no-results view whose action opens advanced search, after the views supplied
        // by the superclass.
        emptyViewList.add(new NoResultsEmptyView(v -> advancedSearchAction()));
        return emptyViewList;
    }

    /**
     * Throws unless the host implements the listener. onViewCreated, onStart and onPause all call
     * it, and onDetach clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSearchFragmentInteractionListener) {
            listener = (OnSearchFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void manageFavoriteButtonRequest(int position, final AdPreview adPreview) {

        // Reads the ad's current watch state, id, price and content, and passes them to the
        // overload below.
        manageFavoriteButtonRequest(position, adPreview.getHasObserver(), adPreview.getId(), adPreview.getPrice(), adPreview.getContent());
    }

    /**
     * hasObserver is the state before the tap: false asks to watch, true asks to unwatch.
     * Unwatching also drops the favorites-cache entry keyed by id + price + content; for id 42,
     * price "10" and content "Bike" the key is "4210Bike".
     */
    public void manageFavoriteButtonRequest(int position, boolean hasObserver, long id, String price, String content) {
        if (!hasObserver) {
            getViewModel().setHasObserverRequest(id, position);
        } else {
            getViewModel().setUnwatchedAdRequest(id, position);
            MyFavoriteAdsData.getInstance().removeItemByUniqueId(id + price + content);
        }
    }

    /**
     * Switches to the other layout and moves the data across with swapDataSet. The icon then shows
     * the layout just left: going from masonry to linear passes true, which shows the masonry
     * icon.
     */
    @OnClick
    public void changeLayout() {
        if (getViewModel().isSetMasonryLayout()) {
            GATracker.trackEvent("vysledky-inzeratov", "forma-zobrazenia", "dlazdice", null);
            setLinearLayout();
            swapDataSet();
            setGridLayout(true);
        } else if (getViewModel().isSetLinearLayout()) {
            GATracker.trackEvent("vysledky-inzeratov", "forma-zobrazenia", "zoznam", null);
            setMasonryLayout();
            swapDataSet();
            setGridLayout(false);
        }
    }

    @Override
    public void setAnimation() {
        // Returning true lets change animations rebind the existing holder in place, so
        // notifyItemChanged from a watch update does not swap in a second holder. New items
        // animate in over 300 ms.
        DefaultItemAnimator animation = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        animation.setAddDuration(300);
        getRecyclerView().setItemAnimator(animation);
    }

    /**
     * true shows the masonry icon, false the linear icon.
     */
    private void setGridLayout(boolean masonryLayout){
        if(masonryLayout){
            changeLayoutBtImage.setBackgroundResource(R.drawable.ic_change_layout_masonry);
        }
        else {
            changeLayoutBtImage.setBackgroundResource(R.drawable.ic_change_layout_linear);
        }
    }

    /**
     * Restores the cached list only when no refresh was requested and the saved position can be
     * restored. It scrolls only when the adapter holds more items than that position: a saved 5
     * with 20 cached items copies all 20 and scrolls to 5.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean refresh;
        if(getArguments() != null)
            refresh = getArguments().getBoolean(REFRESH_FLAG, false);
        else
            refresh = false;

        if (initialSwapPossible() && ! refresh) {

            copyDataSetToAdapter(AdvancedSearchAdsData.getInstance().getItemList());

            int recyclViewScrollPos = AdvancedSearchAdsData.getInstance().getRecyclViewScrollState();
            if (myRecyclerView.getAdapter().getItemCount() > recyclViewScrollPos && recyclViewScrollPos > 0) {
                getRecyclerView().scrollToPosition(recyclViewScrollPos);
            }
        }
    }

    /**
     * True only when the saved position is above 0 and the cache holds more items than it. Saved 1
     * with 2 items gives true; the -1 saved when nothing was visible gives false.
     */
    private boolean initialSwapPossible() {
        int recyclViewScrollPos = AdvancedSearchAdsData.getInstance().getRecyclViewScrollState();
        return (recyclViewScrollPos > 0) && (AdvancedSearchAdsData.getInstance().getDataSetSize() > recyclViewScrollPos);
    }

    @Override
    public void onStart() {
        listener.searchFragmentCreated();
        if(getArguments() != null){

            boolean refresh = getArguments().getBoolean(REFRESH_FLAG, false);
            if (refresh){
                swipeRefreshLayout.setRefreshing(true);
                getViewModel().onRefreshData();
                set_LOAD_DATA_ON_START(false);
                Logger.d(getLogTag(), "Search request invoked from onStart(), onRefreshData()");
            }
            else {
                // When restoring is not possible the start-up load flag is left unchanged for the
                // superclass.
                if( initialSwapPossible()){
                    set_LOAD_DATA_ON_START(false);
                }
                Logger.d(getLogTag(),"initial will be performed. Automatic move to postion x, depedepending on saved data in AdvancedSearchData,Initial refresh not performed");
            }
        }
        super.onStart();
    }

    /**
     * Both adapters are updated so the hidden layout stays in step after a toggle; each adapter
     * checks the id itself.
     */
    @Override
    public void setWatchedIconSuccess(long adId, int position) {
        updateAdPreviewWatched(adId, position, true, masonryAdapter);
        updateAdPreviewWatched(adId, position, true, linearAdapter);
    }

    @Override
    public void setUnwatchedIconSuccess(long adId, int position) {
        updateAdPreviewWatched(adId, position, false, masonryAdapter);
        updateAdPreviewWatched(adId, position, false, linearAdapter);
    }

    /**
     * The loaded-ads count is ignored on this screen.
     */
    @Override
    public void updateNumberOfLoadedAds(int adsViewsCount) {

    }

    public void refreshData() {
        getViewModel().onRefreshData();
    }

    @OnClick public void onSortButtonClicked() {
        showBottomSheetMenu(createItems());
    }

    /**
     * Builds four menu entries that differ only in title and order. Each logs the same analytics
     * event, stores its order and re-runs the search.
     */
    private List<BottomSheetListData> createItems() {
        List<BottomSheetListData> items = new ArrayList<>();
        items.add(new BottomSheetListData(0, getString(R.string.sort_type_title_newest), () -> {
            GATracker.trackEvent("vysledky-inzeratov", "zoradenie-inzeratov", "dlazdice", null);
            order = MyAdsOrder.DATE_DESC;
            onOrderSelected();
        }));
        items.add(new BottomSheetListData(0, getString(R.string.sort_type_title_oldest), () -> {
            GATracker.trackEvent("vysledky-inzeratov", "zoradenie-inzeratov", "dlazdice", null);
            order = MyAdsOrder.DATE_ASC;
            onOrderSelected();
        }));
        items.add(new BottomSheetListData(0, getString(R.string.sort_type_title_expensive), () -> {
            GATracker.trackEvent("vysledky-inzeratov", "zoradenie-inzeratov", "dlazdice", null);
            order = MyAdsOrder.PRICE_DESC;
            onOrderSelected();
        }));
        items.add(new BottomSheetListData(0, getString(R.string.sort_type_title_cheapest), () -> {
            GATracker.trackEvent("vysledky-inzeratov", "zoradenie-inzeratov", "dlazdice", null);
            order = MyAdsOrder.PRICE_ASC;
            onOrderSelected();
        }));

        return items;
    }

    /**
     * Writes the order's integer into the view model's search before refetching, so the new
     * request uses it.
     */
    private void onOrderSelected() {
        getViewModel().getSearch().setOrder(order.getValue());
        getViewModel().onRefreshData();

    }

    /**
     * Saves the scroll position before super.onPause() for onStart and onResume to use on return.
     */
    @Override
    public void onPause() {
        listener.searchFragmentPaused();
        AdvancedSearchAdsData.getInstance().setRecyclViewScrollState(getPositionToSave());
        super.onPause();
    }

    /**
     * Tries the first fully visible item, then the last visible item, then 1 if the cache has at
     * least 2 items, and finally -1. The casts rely on both layouts using a
     * StaggeredGridLayoutManager.
     */
    private int getPositionToSave() {
        int positions[] = ((StaggeredGridLayoutManager) getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
        int position = getPositionToSave(positions);
        if (position != -1) {
            return position;
        }
        positions = ((StaggeredGridLayoutManager) getRecyclerView().getLayoutManager()).findLastVisibleItemPositions(null);
        position = getPositionToSave(positions);
        if (position != -1) {
            return position;
        }
        if(AdvancedSearchAdsData.getInstance().getDataSetSize() >= 2)
            return 1;
        else
            return -1;
    }

    /**
     * Returns the first span's position if valid, otherwise the first valid position in any span.
     * RecyclerView.NO_POSITION is -1, matching the caller's check: {-1, 7} gives 7.
     */
    private int getPositionToSave(int[] positions) {
        if (positions[0] != RecyclerView.NO_POSITION) {
            return positions[0];
        }

        for (int pos : positions) {
            if (pos != RecyclerView.NO_POSITION) {
                return pos;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Updates an existing arguments bundle in place, so any other keys in it are kept; a new
     * bundle is used only when there is none.
     */
    public void setRefreshFlag(boolean refresh){
        Bundle args = new Bundle();
        args.putBoolean(REFRESH_FLAG, refresh);
        if(getArguments() != null)
            getArguments().putBoolean(REFRESH_FLAG, refresh);
        else
            setArguments(args);
    }

    /**
     * Host callbacks: searchFragmentCreated is called at every onStart and searchFragmentPaused at
     * every onPause.
     */
    public interface OnSearchFragmentInteractionListener extends BaseSearchFieldInteractionListener {

        void onAdvancedSearchAction();
        void setInputType(SearchActivity.SearchInputFieldType inputType);
        void searchFragmentPaused();
        void searchFragmentCreated();
    }
}
