/*
 * Shows a seller's ratings in a swipe-to-refresh list with four filter tabs, and lets a signed-in
 * user who is not the seller open the add-rating screen. Choosing a tab, and also onStart, sets a
 * rating type and page 1 on the view model and starts a load. The view model then calls back
 * onSellerRatingsLoaded or onSellerRatingsNextPageLoaded, which copy its ratings list into the
 * adapter, and onLoadDataSuccess or onLoadDataFailed, which stop the spinner and show or hide the
 * no-results view. A network receiver registered through the host shows the no-internet view while
 * offline and reloads an empty screen when the connection returns. The host must implement the
 * listener interface, and the seller must be supplied through newInstance.
 */
package sk.evlenex.bazar.interaction.sellerDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.adapter.SellerRatingRecyclerViewAdapter;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.itemsList.SellerAdsData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.EmptyViewObserver;
import sk.evlenex.bazar.viewHolder.NoRatingsEmptyView;
import sk.evlenex.bazar.viewHolder.NoWifiEmptyView;
import sk.evlenex.bazar.viewModel.SellerRatingViewModel;
import sk.evlenex.bazar.viewModel.view.SellerRatingView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.RatingsResponse;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.RatingsRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Acts as its own SellerRatingView so the view model's callbacks land here, and also serves as the
 * refresh and connection listener.
 */
public class SellerRatingsFragment extends CoreFragment<SellerRatingViewModel, SellerRatingView> implements SellerRatingView,
        SwipeRefreshLayout.OnRefreshListener, NetworkChangeReceiver.OnConnectionChange {

    /**
     * Each constant's value is passed to the view model as the rating type; ALL passes null.
     */
    public enum RatingsTypes {
        ALL(null),
        POSITIVE(3),
        NEGATIVE(2),
        NEUTRAL(1);

        private final Integer value;

        RatingsTypes(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Host activity, set in onAttach and cleared in onDetach; the add-rating button navigates
     * through it.
     */
    private OnSellerRatingFragmentInteractionListener listener;
    private static final String KEY_SELLER_INFO_TYPE = "seller_info_type";
    private static final String ADVERTISEMENT_ID = "intent_tag_advertisement_id";
    /**
     * Argument key that newInstance writes the seller under and onCreate reads it back from.
     */
    private static final String SELLER_INFO = "intent_tag_seller_info";
    private static final String LOCATION_ID = "intent_tag_location_id";

    @BindView(R.id.my_ads_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_view)
    protected ViewGroup emptyViewWrapper;

    @BindView(R.id.my_ads_list)
    protected RecyclerView ratingsView;

    @BindView(R.id.inner_button_two_text)
    protected WaitingButton innerButton;
    @BindView(R.id.add_rating_linearlayout_wrapper)
    protected View addRatingWrapper;

    @BindView(R.id.tabs_container)
    protected TabLayout tabLayout;
    /**
     * Tab handles created in initTabs and labelled by setActiveAndInactiveCountStatus.
     */
    private TabLayout.Tab all;
    private TabLayout.Tab positive;
    private TabLayout.Tab negative;
    private TabLayout.Tab neutral;

    /**
     * Replaced by setOnScrollListener when the adapter is first attached; onSellerRatingsLoaded
     * resets its state on every first-page load.
     */
    private InfiniteScrollListener infScrollListener;
    /**
     * Created anew in onStart and attached to the list together with the adapter when the first
     * page arrives.
     */
    private StaggeredGridLayoutManager linearGridLayout;
    private EmptyViewObserver emptyViewObserver;
    private View.OnClickListener onClickRefreshListener;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Taken from the last first-page response when present; while true, the add button shows a
     * notice instead of navigating.
     */
    private boolean userHasActiveRating = false;
    /**
     * Server's owner flag from the last first-page response; isOwner falls back to it in every
     * branch.
     */
    private boolean userIsOwner = false;

    /**
     * Seller from the arguments; its name is compared with the signed user's, and its hash is
     * returned by getSellerHash.
     */
    private AdDetail.User user = null;

    @OnClick(R.id.inner_button_two_text)
    protected void onAddRatingButtonClick() {
        // An existing active rating blocks a second one, so a long info notice replaces
        // navigation.
        if (userHasActiveRating) {
            makeNotification(getString(R.string.sellrating_multiple_active_ratings), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
        } else {
            this.listener.startRatingFragment();
        }
    }

    @Override
    public void connectionChange(boolean connected) {
        // Does nothing before initEmptyView builds the observer or after onDetach clears it.
        if (getEmptyViewObserver() != null) {
            if (connected) {
                getEmptyViewObserver().hideEmptyView(EmptyType.NO_INTERNET);
                // On reconnect a reload starts only when the list is empty or not yet loaded and
                // some empty view is showing, so a filled list is left alone.
                if (getViewModel().getRatingsList() != null) {
                    if ((getViewModel().getRatingsList().size() == 0) &&
                            getEmptyViewObserver().isCurrentlyVisibledAnyEmptyView()) {
                        // The spinner is switched on here because onRefresh itself does not show
                        // it.
                        swipeRefreshLayout.setRefreshing(true);
                        this.onRefresh();
                    }
                } else {
                    if (getEmptyViewObserver().isCurrentlyVisibledAnyEmptyView()) {
                        swipeRefreshLayout.setRefreshing(true);
                        this.onRefresh();
                    }
                }

            } else {
                // Going offline only shows the no-internet view and leaves the current list in
                // place.
                getEmptyViewObserver().showEmptyView(EmptyType.NO_INTERNET);
            }
        }
    }

    public interface OnSellerRatingFragmentInteractionListener extends BaseInteractionListener {
        void startRatingFragment();
    }

    private void initButton() {
        innerButton.setText(getString(R.string.seller_add_ranking));
    }

    /**
     * Keeps an existing observer across view recreation but points it at the new views and
     * context, then adds a fresh set of empty views; the cast needs the host to be a CoreActivity.
     */
    private void initEmptyView() {
        if (emptyViewObserver == null) {
            this.emptyViewObserver = new EmptyViewObserver();
        }
        this.emptyViewObserver.setEmptyViewViewGroup(getEmptyView());
        this.emptyViewObserver.setRecyclerViewLayout(getRecyclerView());
        this.emptyViewObserver.setContext(getContext());
        this.emptyViewObserver.inflateView(((CoreActivity) getContext()));
        this.emptyViewObserver.addEmptyView(getEmptyViewList());
    }


    /**
     * Creates the four tabs at fixed positions 0 to 3, which showRating maps to filters.
     */
    private void initTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        all = tabLayout.newTab();
        positive = tabLayout.newTab();
        negative = tabLayout.newTab();
        neutral = tabLayout.newTab();

        tabLayout.addTab(all, 0);
        tabLayout.addTab(positive, 1);
        tabLayout.addTab(negative, 2);
        tabLayout.addTab(neutral, 3);

        setActiveAndInactiveCountStatus();
        // A recreated view shows the tab of the filter that onStart loads again.
        tabLayout.getTabAt(getViewModel().getPositionOfSelectedRating()).select();

        // Attached only after the initial select, so that select does not start a second load on
        // top of the one in onStart; each later selection loads page 1 of the matching filter and
        // stores the position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showRating(position);
                getViewModel().setPositionOfSelectedRating(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }


    /**
     * Decides whether the signed user is the seller, and in every branch the server flag
     * userIsOwner also makes it true. With successful account data carrying a name, that name is
     * compared with the seller's name. When account data ended in ERROR, or the account type is
     * null, the login is compared instead. In any other case only the flag counts, and with no
     * signed user it returns the flag as well.
     */
    private boolean isOwner() {
        if (SignedUser.get() != null) {
            SignedUser.AccountType accountType = SignedUser.get().getUserAccountType();
            if (accountType != null) {
                Resource<AccountData> accountData = SignedUser.get().getAccountData();
                if (accountData != null && accountData.data != null && accountData.data.getName() != null && accountData.status.equals(Status.SUCCESS)) {
                    if (accountData.data.getName().equals(user.getName()) || userIsOwner) {
                        return true;
                    } else {
                        return false;
                    }
                }
                if (accountData != null && accountData.status.equals(Status.ERROR)) {
                    if (SignedUser.get().getAzetLogin().equals(user.getName()) || userIsOwner) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return userIsOwner;
            } else {
                if (SignedUser.get().getAzetLogin().equals(user.getName())
                        || userIsOwner) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return userIsOwner;
    }

    /**
     * Stores the seller under SELLER_INFO; onCreate throws if that argument is present but null.
     */
    public static SellerRatingsFragment newInstance(AdDetail.User user) {
        SellerRatingsFragment fragment = new SellerRatingsFragment();
        Bundle args = new Bundle();
        args.putSerializable(SELLER_INFO, user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the four fixed tab labels from string resources.
     */
    private void setActiveAndInactiveCountStatus() {
        all.setText(getResources().getString(R.string.seller_rating_all));
        positive.setText(getResources().getString(R.string.seller_rating_positive));
        negative.setText(getResources().getString(R.string.seller_rating_negative));
        neutral.setText(getResources().getString(R.string.seller_rating_neutral));
    }

    /**
     * Only hides the add-rating area, and only for a signed-in owner; onSellerRatingsLoaded
     * re-evaluates it after each first page.
     */
    private void setAddRatingButton() {
        if (SignedUser.isLoggedIn()) {
            if (isOwner()) {
                this.addRatingWrapper.setVisibility(View.GONE);
            }
        } else {
            Logger.d(getLogTag(), "Not logged in!");
        }
    }

    /**
     * Maps tab position to filter as 0 to ALL, 1 to POSITIVE, 2 to NEUTRAL and 3 to NEGATIVE; any
     * other position loads nothing.
     */
    private void showRating(int position) {
        switch (position) {
            case 3:
                showRatings(RatingsTypes.NEGATIVE);
                break;
            case 2:
                showRatings(RatingsTypes.NEUTRAL);
                break;
            case 1:
                showRatings(RatingsTypes.POSITIVE);
                break;
            case 0:
                showRatings(RatingsTypes.ALL);
                break;
        }
    }


    /**
     * Resetting to page 1 makes a filter change restart paging; the spinner stays on until a
     * success or failure callback.
     */
    private void showRatings(RatingsTypes type) {
        this.getViewModel().setRatingType(type.getValue());
        this.getViewModel().setPage(1);
        this.getViewModel().loadRatings();
        swipeRefreshLayout.setRefreshing(true);
    }

    protected ViewGroup getEmptyView() {
        return this.emptyViewWrapper;
    }

    /**
     * Builds new empty views on every call; the no-internet view retries through onRefresh.
     */
    public LinkedList<EmptyView> getEmptyViewList() {
        this.onClickRefreshListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        };
        LinkedList<EmptyView> result = new LinkedList<>();
        result.add(new NoWifiEmptyView(onClickRefreshListener));
        result.add(new NoRatingsEmptyView());
        return result;
    }

    public EmptyViewObserver getEmptyViewObserver() {
        return emptyViewObserver;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    public RecyclerView getRecyclerView() {
        return this.ratingsView;
    }

    @Override
    public String getSellerHash() {
        return user.getHash();
    }

    @Override
    public Class<SellerRatingViewModel> getViewModelClass() {
        return SellerRatingViewModel.class;
    }

    /**
     * Fails at once if the host lacks the listener, since navigation and network registration
     * depend on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnSellerRatingFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnSellerRatingFragmentInteractionListener");
        }
        this.listener = (OnSellerRatingFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = (AdDetail.User) getArguments().getSerializable(SELLER_INFO);
            // Arguments that are present but lack the seller are rejected here rather than failing
            // later in isOwner or getSellerHash.
            if (user == null) {
                throw new IllegalStateException("Seller data has to be set!");
            }
        }
        // Registered in onCreate and unregistered in onDetach, so it survives view recreation.
        this.networkChangeReceiver = new NetworkChangeReceiver();
        this.networkChangeReceiver.setConnectionChangeListener(this);
        this.getInteractionListener().registerNetworkChangeReceiver(this.networkChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.setModelView(this);
        initTabs();
        initButton();
        initEmptyView();

        this.swipeRefreshLayout.setOnRefreshListener(this);
        setAddRatingButton();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the receiver and clears its callback so connection events stop reaching a
     * detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.emptyViewObserver = null;
        if (this.getInteractionListener() != null) {
            this.getInteractionListener().unregisterNetworkChangeReceiver(networkChangeReceiver);
        }
        this.listener = null;
        this.networkChangeReceiver.setConnectionChangeListener(null);
    }

    @Override
    public void onLoadDataFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // A failed load shows the no-results view, not the no-internet one.
        getEmptyViewObserver().showEmptyView(EmptyType.NO_RESULTS);
    }

    @Override
    public void onLoadDataSuccess() {
        swipeRefreshLayout.setRefreshing(false);
        if (this.getViewModel().getRatingsList().isEmpty()) {
            getEmptyViewObserver().showEmptyView(EmptyType.NO_RESULTS);
        } else {
            getEmptyViewObserver().hideEmptyView(EmptyType.NO_RESULTS);
        }
    }

    @Override
    public void onRefresh() {
        if (this.getViewModel() != null) {
            this.getViewModel().refreshRatings();
        }
    }


    @Override
    public void onSellerRatingsLoaded(RatingsRequest.Result result) {
        // The first result creates the adapter and attaches the layout manager from onStart and
        // the scroll listener; later first-page loads reuse them.
        AbstractRecyclerViewAdapter adapter = (SellerRatingRecyclerViewAdapter) ratingsView.getAdapter();
        if (adapter == null) {
            adapter = new SellerRatingRecyclerViewAdapter(getActivity().getApplicationContext());
            this.ratingsView.setAdapter(adapter);
            this.ratingsView.setLayoutManager(linearGridLayout);
            setOnScrollListener(linearGridLayout);
        }
        List<RatingsResponse.Rating> ratingsList = this.getViewModel().getRatingsList();

        ratingsView.scrollTo(0, 0);


        // The adapter is cleared and rebuilt from the view model's list, and the scroll state is
        // reset so that paging starts over.
        adapter.clear();
        infScrollListener.initState();
        for (int i = 0; i < ratingsList.size(); i++) {
            adapter.add(i, ratingsList.get(i));
        }

        // Owner and active-rating flags change only when the response carries them; null keeps the
        // previous values.
        if (result.getData() != null) {
            RatingsResponse.Data data = result.getData();
            if (data.getOwner() != null) {
                userIsOwner = data.getOwner();
            }

            if (isOwner()) {
                this.addRatingWrapper.setVisibility(View.GONE);
            } else {
                addRatingWrapper.setVisibility(View.VISIBLE);
            }

            if (data.getHasActiveRating() != null) {
                userHasActiveRating = result.getData().getHasActiveRating();
            }
        }
    }

    @Override
    public void onSellerRatingsNextPageLoaded(RatingsRequest.Result result) {
        AbstractRecyclerViewAdapter adapter = (SellerRatingRecyclerViewAdapter) ratingsView.getAdapter();
        if (adapter == null)
            throw new IllegalStateException("Rating adapter should be already set!");

        List<RatingsResponse.Rating> ratingsList = this.getViewModel().getRatingsList();

        // Appends every rating in the view model's list after the current last item; with 20 shown
        // and 10 in the list, they go to positions 20 to 29.
        int lastElementPosition = adapter.getItemCount();
        for (int i = 0; i < ratingsList.size(); i++) {
            adapter.add(lastElementPosition + i, ratingsList.get(i));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CoreActivity) getActivity()).setToolbarTitle(R.string.title_activity_seller_rating);
        // A single-column vertical layout that is used when the adapter is first created.
        this.linearGridLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Reloads the stored tab's filter each time the fragment starts.
        this.showRating(getViewModel().getPositionOfSelectedRating());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns the spinner on before onStart starts the first load.
        swipeRefreshLayout.setRefreshing(true);
    }

    protected void setOnScrollListener(StaggeredGridLayoutManager layoutManager) {
        // Removing the previous listener first keeps two listeners from requesting pages at the
        // same time.
        ratingsView.removeOnScrollListener(infScrollListener);

        infScrollListener = new InfiniteScrollListener(layoutManager, SellerAdsData.getInstance()) {
            @Override
            public void onLoadMore(InfiniteScrollListener.OnLoadMoreCallback callback) {
                Logger.d(getLogTag(), "Getting new page of ads preview");
                if (getViewModel() != null) {
                    getViewModel().loadNextPage(callback);
                }
                // The spinner is shown while the next page loads.
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        infScrollListener.setVisibleThreshold(5);
        ratingsView.addOnScrollListener(infScrollListener);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_seller_rating;
    }
}
