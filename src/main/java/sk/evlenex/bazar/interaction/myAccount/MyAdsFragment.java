/*
 * Shows the signed-in user's own ads in a swipeable list split into All, Active and Inactive tabs,
 * or shows contact details and a sign-in action when nobody is logged in. Tab choice and sort
 * order are written into the view model's search model, which is cleared and reloaded; the view
 * model calls back through the view interface to swap the data, update tab counts and pick the
 * empty view. Long press or the choose action enters a select mode that swaps the toolbar menu to
 * bulk activate, deactivate and remove actions. Edit, delete and detail screens open as overlay
 * fragments or activities, and their results come back through onActivityResult to refresh the
 * list. Search bar, select mode and toolbar label share the menu and toolbar, so each toggle
 * restores the others' items.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.MyAdsRecyclerViewAdapter;
import sk.evlenex.bazar.customComponents.FeedbackDialog;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adDetail.EditAdPasswordFragment;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.SnackbarBuilder;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.NoAdsYetEmptyView;
import sk.evlenex.bazar.viewModel.MyAdsFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyAdsFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.StatusCount;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Fragment representing user's advertisements
 * <p/>
 * Activities that contain this fragment must implement the
 * {@link OnMyAdsFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyAdsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyAdsFragment extends AbstractItemsFragment<MyAdsFragmentView<AdPreview>, MyAdsFragmentViewModel, AdPreview> implements MyAdsFragmentView<AdPreview>, MyAdsRecyclerViewAdapter.MyAdsOnItemClickListener {
    /**
     * Request code for the login screen; a RESULT_OK result rebuilds the signed-in layout. The
     * edit screen uses the literal 2 instead, so these codes must stay distinct from it.
     */
    private static final int LOGIN_ACTIVITY_REQUEST_CODE = 1;
    private static final int DETAIL_ACTIVITY_REQUEST_CODE = 3;


    /**
     * Argument keys under which newInstance stores the contact details that are shown when the
     * user is not signed in.
     */
    public static final String EMAIL_KEY = "email_bundle_key";
    public static final String PHONE_KEY = "phone_bundle_key";

    /**
     * Tab filters; the value of ACTIVE or INACTIVE is written as the search status, while ALL
     * clears the status instead of sending its value.
     */
    public enum MyAdsTypes {
        ALL("all"),
        ACTIVE("active"),
        INACTIVE("inactive");

        private final String value;

        MyAdsTypes(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Sort options whose numeric value is passed to the search model's order, for example
     * PRICE_ASC sets order 12.
     */
    public enum MyAdsOrder {
        DATE_DESC(1), // Descending by date of publicating
        DATE_ASC(2), // Ascending by date of publicating
        PRICE_DESC(11), // Descending by price
        PRICE_ASC(12); // Ascending by price

        private final int value;

        MyAdsOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @BindView(R.id.my_ads_list)
    protected RecyclerView adsView;
    @BindView(R.id.my_ads_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;

    @BindView(R.id.my_ads_not_signed_user_layout)
    protected LinearLayout notSignedUserLayout;

    @BindView(R.id.tabs_container)
    protected TabLayout tabLayout;

    @BindView(R.id.my_ads_mail_text_view)
    protected TextView emailTextView;

    @BindView(R.id.my_ads_phone_number_text_view)
    protected TextView phoneNumberTextView;

    /**
     * Activity-level wrapper that holds the toolbar's real-time search field; looked up once the
     * view exists.
     */
    private ViewGroup toolbarViewGroup;
    /**
     * True while bulk selection is active; drives which seven menu items are visible and what a
     * row tap does.
     */
    private boolean isSelectMode = false;
    private boolean isSearchBarVisible;

    private OnMyAdsFragmentInteractionListener listener;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private View.OnClickListener newAdListener;
    /**
     * Undo listeners are kept in fields only so that onDetach can drop them together with the
     * other callbacks.
     */
    private View.OnClickListener snackBarOnAdActivatedListener;
    private View.OnClickListener snackBarOnAdDeactivatedListener;
    private BottomSheetListData.OnClickListener onClickListenerNewest;
    private BottomSheetListData.OnClickListener onClickListenerOldest;
    private BottomSheetListData.OnClickListener onClickListenerMostExpencive;
    private BottomSheetListData.OnClickListener onClickListenerMostCheapest;


    /**
     * The three tabs in order All, Active, Inactive; their positions 0, 1 and 2 are what selectTab
     * and getTabTypeByPosition switch on.
     */
    private TabLayout.Tab home;
    private TabLayout.Tab inbox;
    private TabLayout.Tab star;
    private Menu menu;

    // state of the data
    private EmptyType emptyType = EmptyType.NO_MY_ADS;
    /**
     * Current sort order, set to DATE_DESC in onCreate and kept across tab switches, so changing
     * tabs does not reset sorting.
     */
    private MyAdsOrder order;

    public MyAdsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyAdsFragment.
     */
    public static MyAdsFragment newInstance(String email, String phoneNumber) {
        // Arguments are always set here, even with null values, because onViewCreated reads them
        // without a null check; create instances only through this method.
        MyAdsFragment fragment = new MyAdsFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL_KEY, email);
        args.putString(PHONE_KEY, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }


    public static MyAdsFragment newInstance() {
        return newInstance(null, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isSearchBarVisible is reset for every new instance so the toolbar starts in label mode.
        super.onCreate(savedInstanceState);
        isSearchBarVisible = false;
        this.order = MyAdsOrder.DATE_DESC;
        setHasOptionsMenu(true);
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_ads;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<MyAdsFragmentViewModel> getViewModelClass() {
        return MyAdsFragmentViewModel.class;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return adsView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "moje-inzeraty-prihlaseny";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setModelView must run before the view model is used so its callbacks reach this
        // fragment; the tabs must exist before refreshActiveAndInactiveCountState writes their
        // labels.
        super.onViewCreated(view, savedInstanceState);

        setModelView(this);
        getViewModel().setPhone(getArguments().getString(PHONE_KEY));
        getViewModel().setEmail(getArguments().getString(EMAIL_KEY));
        initLinearStaggeredGridLayout();

        // Resolved from the activity, not from this fragment's view, because the search field
        // lives in the activity's toolbar.
        toolbarViewGroup = getActivity().findViewById(R.id.main_wrapper);

        setLinearLayout();

        setButtonsContainerAndUserDataLayoutVisibility();
        setRealTimeSearch(toolbarViewGroup);

        // set up tabs
        home = tabLayout.newTab();
        inbox = tabLayout.newTab();
        star = tabLayout.newTab();

        tabLayout.addTab(home, 0);
        tabLayout.addTab(inbox, 1);
        tabLayout.addTab(star, 2);

        refreshActiveAndInactiveCountState();

        // Registered only after the three tabs are added, so the automatic selection of the first
        // tab during addTab does not trigger a load through selectTab.
        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyAdsFragment.this.selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so later toggles (search bar, select mode, login result) can change item visibility
        // by index; several methods assume at least seven items in this order.
        this.menu = menu;
        inflater.inflate(R.menu.menu_my_ads, menu);

        // toggleChooseActions sets all seven items for the current select mode, then items 0 to 3
        // are forced to the signed-in layout regardless of that mode. When logged out, only item 3
        // is shown and items 4 to 6 keep their inflated defaults.
        if (SignedUser.isLoggedIn()) {
            toggleChooseActions();
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(3).setVisible(false);
        } else {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(3).setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three result sources: login, the edit screen started with request code 2, and the ad
        // detail screen.
        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                layoutUpdateWhenUserIsLoggedIn();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                makeNotification("Prihlásenie sa nepodarilo!", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            }
        } else if (requestCode == 2) {
            // The edit screen reports a saved edit with result code 4; open swipe rows are closed
            // and the list is reloaded.
            if (resultCode == 4) {
                if (getRecyclerView().getAdapter() instanceof MyAdsRecyclerViewAdapter) {
                    ((MyAdsRecyclerViewAdapter) getRecyclerView().getAdapter()).closeAllItems();
                    makeNotification(getString(R.string.add_edit_fragment__successfully_edited), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                } else {
                    Logger.i(getLogTag(), "There is adapter in the MyAdsFragment, which is not dedicated for this fragment and could not be casted");
                }
                onRefresh();
            }
        } else if (requestCode == DETAIL_ACTIVITY_REQUEST_CODE) {
            // Result code 2 from the detail screen marks a deleted ad. The missing extra defaults
            // to true, so an absent flag counts the ad as active.
            if (resultCode == 2) {
                // update counts of inactive/active ads after deleting one Ad
                boolean isAdActive = data.getBooleanExtra("isAdActive", true);

                if (isAdActive) {
                    getViewModel().decreaseActiveCount();
                } else {
                    getViewModel().decreaseInactiveCount();
                }
            }

            // refresh the ads when returning from the ad detail
            onRefresh();
        }
    }

    /**
     * Leaving search: the loaded ads are dropped and swapped in so the list empties at once, then
     * the keyword is cleared and the unfiltered list reloads before the bar closes.
     */
    public void onCrossClicked(EditText realTimeSearchedit) {
        Ui.hideKeyboardAndClearFocus(realTimeSearchedit);
        getViewModel().removeMyAds();
        swapDataSet();
        getViewModel().getSearch().setParamKeyword(null);
        getViewModel().loadData();
        toggleSearchBar();
    }


    @Override
    public void onAdActivated(final AdPreview ad) {
        // The undo action calls the opposite operation with false as the second argument, whereas
        // the row's own toggle passes true.
        snackBarOnAdActivatedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().deactivateAd(ad, false);
            }
        };

        SnackbarBuilder.getStandartSnackbarWithAction(getContext(), rootView, getString(R.string.my_ads_was_activated))
                .setAction(getString(R.string.all_snack_bar_undo), snackBarOnAdActivatedListener).show();
    }

    @Override
    public void onAdDeactivated(final AdPreview ad) {
        snackBarOnAdDeactivatedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().activateAd(ad, false);
            }
        };

        SnackbarBuilder.getStandartSnackbarWithAction(getContext(), rootView, getString(R.string.my_ads_was_deactivated))
                .setAction(getString(R.string.all_snack_bar_undo), snackBarOnAdDeactivatedListener)
                .show();
    }

    @Override
    public void onAdLongClicked(int position, AdPreview ad) {
        if (SignedUser.isLoggedIn()) {
            getViewModel().toggleAdSelection(ad);
            activateChooseMode();
        }
    }

    @Override
    public void dataSetChanged() {
        swapDataSet();
    }

    @Override
    public void onDataSetLoaded(List<AdPreview> data) {
        super.onDataSetLoaded(data);
        refreshActiveAndInactiveCountState();
    }

    @Override
    public void swapDataSet() {
        super.swapDataSet();
        refreshActiveAndInactiveCountState();
    }

    /**
     * Any in-flight request is cancelled first so a slower response for the previous tab cannot
     * overwrite this one. Select mode is left because selected ads may not exist in the new tab.
     * emptyType is set before loading so the empty view matches the tab. A position outside 0 to 2
     * loads nothing.
     */
    public void selectTab(int pos) {
        getViewModel().cancelRequest();
        getSwipeRefreshLayout().setRefreshing(true);
        switchOffSelectMode();
        switch (pos) {
            case 0:
                emptyType = EmptyType.NO_MY_ADS;
                showAds(MyAdsTypes.ALL, order);
                break;
            case 1:
                emptyType = EmptyType.NO_MY_ACTIVATED_ADS;
                showAds(MyAdsTypes.ACTIVE, order);
                break;
            case 2:
                emptyType = EmptyType.NO_MY_DEACTIVATED_ADS;
                showAds(MyAdsTypes.INACTIVE, order);
                break;
            default:
                break;
        }
    }

    private void showAds(MyAdsTypes type, MyAdsOrder order) {
        // The search model is edited in place and set back. Old data is removed before loadData so
        // the previous tab's rows do not appear under the new filter. The adapter cast assumes the
        // LINEAR layout created in initRecyclerViewAdapter.
        Search searchModel = (Search) getViewModel().getAdsData().getSearchModel();
        if (type.getValue().equals(MyAdsTypes.ALL.getValue())) {
            searchModel.setStatus(null);
        } else {
            searchModel.setStatus(type.getValue());
        }
        searchModel.setOrder(order.getValue());
        getViewModel().getAdsData().setSearchModel(searchModel);
        getViewModel().getAdsData().removeAdsData();
        getViewModel().loadData();
        ((MyAdsRecyclerViewAdapter) getRecyclerView().getAdapter()).closeAllItems();
    }

    @Override
    public void handleNoDataEmptyViewAfterRequestResult() {
        // With no rows, the empty view for the current tab is shown; with any rows, all three of
        // this fragment's empty types are hidden, whichever one was showing.
        if (getViewModel().getAdsData().getDataSetSize() == 0) {
            getEmptyViewObserver().showEmptyView(getEmptyTypeOfClickedTab());
        } else {
            getEmptyViewObserver().hideEmptyView(new EmptyType[]{EmptyType.NO_MY_ADS, EmptyType.NO_MY_ACTIVATED_ADS, EmptyType.NO_MY_DEACTIVATED_ADS});
        }
    }

    @Override
    public EmptyType getEmptyTypeOfClickedTab() {
        return emptyType;
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.hideBottomBar();
        setToolbarLabel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feedback dialog is posted 2000 ms later; the activity may be gone by then, hence the
        // null check before using it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    new FeedbackDialog(activity).showAfterActionIfNeeded();
                }
            }
        }, 2000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The search bar is closed when leaving the screen so the toolbar returns in label mode.
        if (this.isSearchBarVisible) {
            toggleSearchBar();
        }
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        LinkedList<EmptyView> views = super.getEmptyViewList();
        // All three empty views share this one listener, which asks the host to start form 7; the
        // null check covers a click after onDetach.
        newAdListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.startNewActivity(7);
                }
            }
        };
        views.add(new NoAdsYetEmptyView(getActivity(), EmptyType.NO_MY_ADS, R.string.empty_view_no_ads_header, R.string.create_first_adv, newAdListener));
        views.add(new NoAdsYetEmptyView(getActivity(), EmptyType.NO_MY_ACTIVATED_ADS, R.string.empty_view_no_active_ads_header, R.string.empty_view_create_adv, newAdListener));
        views.add(new NoAdsYetEmptyView(getActivity(), EmptyType.NO_MY_DEACTIVATED_ADS, R.string.empty_view_no_inactive_ads_header, R.string.empty_view_create_adv, newAdListener));
        return views;
    }

    private void showSearchBar() {
        // Despite the name, this does not open the search field; it only re-applies the list
        // layout and the tabs or contact-details visibility.
        setLinearLayout();
        setButtonsContainerAndUserDataLayoutVisibility();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Host and listener references are dropped so nothing keeps the activity after detach, and
        // the view model's ads are cleared so a later attach starts empty.
        listener = null;
        onTabSelectedListener = null;
        newAdListener = null;
        snackBarOnAdActivatedListener = null;
        snackBarOnAdDeactivatedListener = null;
        onClickListenerNewest = null;
        onClickListenerOldest = null;
        onClickListenerMostExpencive = null;
        onClickListenerMostCheapest = null;
        getViewModel().removeMyAds();
    }

    @Override
    protected void onRecyclerViewAnimationFinished() {
        // Reports the screen as idle once list animations finish; startDeletePassFragmentForResult
        // reports it busy.
        listener.onIdlingResourceStateChanged(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnMyAdsFragmentInteractionListener; any other host
        // fails at attach time.
        if (context instanceof OnMyAdsFragmentInteractionListener) {
            listener = (OnMyAdsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFavoriteAdChangesFragmentInteractionListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_choose:
                activateChooseMode();
                break;
            case R.id.action_sign_in:
                startLoginActivityForResult();
                break;
            case R.id.action_search:
                // Scenario: We want to keep the menu bar empty, when we are using the search edit text of Toolbar.
                // When we press search icon we want to hide the search icon and show the EditText to search
                menu.findItem(R.id.action_search).setVisible(false);
                toggleSearchBar();
                EditText realTimeSearchedit = toolbarViewGroup.findViewById(R.id.real_time_search_edit);
                realTimeSearchedit.requestFocus();
                Ui.showKeyboard(getContext(), realTimeSearchedit);
                break;
            case R.id.action_sort:
                showBottomSheetMenu(createItems());
                break;
            case R.id.action_deactivate:
                // Bulk actions run only when at least one ad is selected. Deactivation is silently
                // skipped when the Inactive tab is showing.
                ifSelectedExecute(new Executable() {
                    @Override
                    public void execute() {
                        if (!getTabTypeByPosition(tabLayout.getSelectedTabPosition()).value.equals(MyAdsTypes.INACTIVE.getValue())) {
                            getViewModel().deactivateSelectedAds();
                        }
                    }
                });
                break;
            case R.id.action_activate:
                ifSelectedExecute(new Executable() {
                    @Override
                    public void execute() {
                        // Activation runs from every tab except the active one, which skips it
                        // silently, with no notification.
                        if (!getTabTypeByPosition(tabLayout.getSelectedTabPosition()).value.equals(MyAdsTypes.ACTIVE.getValue())) {
                            getViewModel().activateSelectedAds();
                        }
                    }
                });
                break;
            case R.id.action_remove:
                ifSelectedExecute(new Executable() {
                    @Override
                    public void execute() {
                        getViewModel().removeSelectedAds();
                    }
                });
                break;
            case android.R.id.home:
                // In select mode the toolbar's home button acts as cancel and consumes the event;
                // otherwise normal up handling continues in super.
                if (this.isSelectMode) { // turn off select (choose) mode on back button click
                    this.isSelectMode = false;
                    toggleChooseActions();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ifSelectedExecute(Executable function) {
        // A count of zero shows an alert instead of running the action, so every bulk action sees
        // a non-empty selection.
        if (getViewModel().getSelectedAdCount() != 0) {
            function.execute();
        } else {
            makeNotification(getString(R.string.err_myads_no_item_selected), NotificationMessage.ALERT, NotificationMessage.LENGTH_LONG);
        }
    }

    /**
     * Each sort option stores its order and reloads the currently selected tab through selectTab.
     * For example, choosing cheapest while on Active searches status "active" with order 12.
     */
    private List<BottomSheetListData> createItems() {
        ArrayList<BottomSheetListData> items = new ArrayList<>();
        onClickListenerNewest = new BottomSheetListData.OnClickListener() {
            @Override
            public void onClick() {
                MyAdsFragment.this.order = MyAdsOrder.DATE_DESC;
                selectTab(tabLayout.getSelectedTabPosition());
            }
        };
        onClickListenerOldest = new BottomSheetListData.OnClickListener() {
            @Override
            public void onClick() {
                MyAdsFragment.this.order = MyAdsOrder.DATE_ASC;
                selectTab(tabLayout.getSelectedTabPosition());
            }
        };
        onClickListenerMostExpencive = new BottomSheetListData.OnClickListener() {
            @Override
            public void onClick() {
                MyAdsFragment.this.order = MyAdsOrder.PRICE_DESC;
                selectTab(tabLayout.getSelectedTabPosition());
            }
        };
        onClickListenerMostCheapest = new BottomSheetListData.OnClickListener() {
            @Override
            public void onClick() {
                MyAdsFragment.this.order = MyAdsOrder.PRICE_ASC;
                selectTab(tabLayout.getSelectedTabPosition());
            }
        };

        items.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, getString(R.string.sort_type_title_newest), onClickListenerNewest));
        items.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, getString(R.string.sort_type_title_oldest), onClickListenerOldest));
        items.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, getString(R.string.sort_type_title_expensive), onClickListenerMostExpencive));
        items.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, getString(R.string.sort_type_title_cheapest), onClickListenerMostCheapest));
        return items;
    }

    /**
     * Run after a successful login: restores the signed-in menu, shows the tabs instead of contact
     * details, and reloads the list. Nothing changes if the login state is still logged out.
     */
    private void layoutUpdateWhenUserIsLoggedIn() {
        if (SignedUser.isLoggedIn()) {
            toggleChooseActions();
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(3).setVisible(false);
            setButtonsContainerAndUserDataLayoutVisibility();
            showSearchBar();
            onRefresh();
        }
    }

    /**
     * Clears the selection and redraws every row so selection marks disappear; the select-mode
     * flag and menu are left as they are.
     */
    public void clearSelectedAds() {
        getViewModel().removeSelectedAdsFromMap();
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    /**
     * Any position other than 0 or 1 maps to INACTIVE, including -1, which TabLayout returns when
     * no tab is selected.
     */
    private MyAdsTypes getTabTypeByPosition(int position) {
        switch (position) {
            case 0:
                return MyAdsTypes.ALL;
            case 1:
                return MyAdsTypes.ACTIVE;
            default:
                return MyAdsTypes.INACTIVE;
        }
    }

    /**
     * Switches between two toolbar states tracked by isSearchBarVisible. Opening shows the search
     * field and disables the home button. Closing goes back to the text label through a cast to
     * MyAccountActivity, restores menu items 0 to 3 to the signed-in layout, sets the title and
     * re-enables home.
     */
    private void toggleSearchBar() {
        if (!this.isSearchBarVisible) {
            listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD);
            this.isSearchBarVisible = true;
            listener.setToolbarHomeButtonEnabled(false);
        } else {
            if (getActivity() != null) {
                ((MyAccountActivity) getActivity()).setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
            }
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(3).setVisible(false);
            listener.setToolbarTitle(R.string.my_ads_title_text_signed);
            listener.setToolbarHomeButtonEnabled(true);

            this.isSearchBarVisible = false;
        }
    }

    /**
     * Search and select mode are mutually exclusive, so an open search bar is closed first. The
     * cross icon is set even when logged out, although select mode starts only when logged in.
     */
    private void activateChooseMode() {
        if (SignedUser.isLoggedIn()) {
            // in choose mode we don't want to search
            if (this.isSearchBarVisible) {
                toggleSearchBar();
            }
            this.isSelectMode = true;
            toggleChooseActions();
        }
        listener.setToolbarIcon(BaseSearchFieldInteractionListener.ToolbarIcon.CROSS);
    }

    private void startLoginActivityForResult() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The login screen is opened with the account form, and its result returns under
        // LOGIN_ACTIVITY_REQUEST_CODE.
        intent.putExtra("login_form_id", LoginActivity.LOGIN_FORM_ACCOUNT);
        startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void editAd(AdPreview ad) {
        if (ad.isAdEditable()) {
            if (ad.isOwner()) {
                if (ad.isAnonymous()) {
                    startEditPassFragmentForResult(ad.getId());
                } else {
                    startEditActivityForResult(ad.getId(), null);
                }
            } else {
                makeNotification(getResources().getString(R.string.na_ad_author), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
            }
        } else {
            makeNotification(ad.getEditableMessage(), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
        }
    }

    @Override
    public void removeAd(AdPreview ad) {
        // Only the owner reaches the delete-reason overlay; others get the not-author notice.
        if (ad.isOwner()) {
            startDeleteReasonFragmentForResult(ad);
        } else {
            makeNotification(getResources().getString(R.string.na_ad_author), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
        }
    }

    @Override
    public void redirectToActivationUrl(long id, String subscriptionUrl) {
        // Redirect and tracking happen only while the host is attached.
        if (listener != null) {
            listener.onHighlightUrlRedirect(id, subscriptionUrl);
            FabricTracker.logCustomEvent("PayBeforeActivateAdvertisement");
            GATracker.trackEvent("development", "PayBeforeActivateAdvertisement", "default", id);
        }
    }

    /**
     * Sets only the flag; unlike switchOffSelectMode, it leaves menu items and the selection
     * untouched.
     */
    public void setSelectModeToFalse() {
        this.isSelectMode = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview> initRecyclerViewAdapter(LayoutType controllType) {
        // Only the LINEAR layout gets an adapter; showAds and onActivityResult cast the adapter to
        // MyAdsRecyclerViewAdapter, so this fragment relies on the linear layout.
        if (controllType == LayoutType.LINEAR) {
            return new MyAdsRecyclerViewAdapter(getAdapterInteractionListener(getViewModel()));
        } else {
            return null;
        }

    }

    @Override
    public void onRefresh() {
        // Select mode is left before reloading because the reloaded rows may no longer match the
        // stored selection.
        switchOffSelectMode();
        super.onRefresh();
        swapDataSet();
    }

    public void showPhotoUploadServiceStatus(long adId, int type, int status, int photosDone) {
        // Upload progress for one ad is written into the view model and the data is swapped so the
        // row redraws with the new status.
        getViewModel().updateAdUploadServiceStatus(adId, type, status, photosDone);
        swapDataSet();
    }

    @Override
    public void switchOffSelectMode() {
        // Does nothing when not selecting; otherwise it restores the normal menu and clears stored
        // selections, so calling it twice is harmless.
        if (this.isSelectMode) {
            this.isSelectMode = false;
            toggleChooseActions();
            getViewModel().removeSelectedAdsFromMap();
        }
    }

    @Override
    public void toggleSelectionMode() {
        // Flips only the flag; callers must call toggleChooseActions themselves to update the
        // menu.
        this.isSelectMode = !this.isSelectMode;
    }

    @Override
    public void toggleChooseActions() {
        // The menu may not exist yet because it is created after the view, so early calls are
        // ignored and onCreateOptionsMenu applies the state later.
        if (menu == null) {
            return;
        }

        // Select mode shows only items 4 to 6 and a count label; normal mode shows items 0 to 2,
        // hides 3 to 6 and restores the title.
        if (isSelectMode) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(3).setVisible(false);
            menu.getItem(4).setVisible(true);
            menu.getItem(5).setVisible(true);
            menu.getItem(6).setVisible(true);
            updateToolbarLabelForChooseMode();
        } else {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(3).setVisible(false);
            menu.getItem(4).setVisible(false);
            menu.getItem(5).setVisible(false);
            menu.getItem(6).setVisible(false);
            setToolbarLabel();
        }
    }

    private void setToolbarLabel() {
        // The title depends on login state, and the arrow icon replaces the cross used in select
        // mode.
        if (SignedUser.isLoggedIn()) {
            listener.setCustomToolbarLabel(getResources().getString(R.string.my_ads_title_text_signed));
        } else {
            listener.setCustomToolbarLabel(getResources().getString(R.string.my_ads_title_text_unsigned));
        }
        listener.setToolbarIcon(BaseSearchFieldInteractionListener.ToolbarIcon.ARROW);
    }

    public boolean isSelectMode() {
        return this.isSelectMode;
    }

    private void updateToolbarLabelForChooseMode() {
        // Picks a plural form by count: 1 uses chose_1, 2 to 4 use chose_2_4, and everything else,
        // including 0 and 5 or more, uses chose_5. For example, 3 selected gives "3 " followed by
        // the chose_2_4 text.
        int selectedAdCount = getViewModel().getSelectedAdCount();
        if (selectedAdCount == 1) {
            listener.setCustomToolbarLabel(selectedAdCount + " " + getResources().getString(R.string.my_ads_chose_1));
        } else if (selectedAdCount > 1 && selectedAdCount < 5) {
            listener.setCustomToolbarLabel(selectedAdCount + " " + getResources().getString(R.string.my_ads_chose_2_4));
        } else {
            listener.setCustomToolbarLabel(selectedAdCount + " " + getResources().getString(R.string.my_ads_chose_5));
        }
    }

    private void setButtonsContainerAndUserDataLayoutVisibility() {
        // Signed-in users see the status tabs; others see the contact details passed to
        // newInstance, which may be null.
        if (SignedUser.isLoggedIn()) {
            tabLayout.setVisibility(View.VISIBLE);
            notSignedUserLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
            notSignedUserLayout.setVisibility(View.VISIBLE);

            // show phone number and email
            phoneNumberTextView.setText(getViewModel().getPhone());
            emailTextView.setText(getViewModel().getEmail());
        }
    }

    @Override
    public void startDeletePassFragmentForResult(AdPreview ad, int advId) {
        // Marks the screen busy for idling-resource listeners while the overlay opens;
        // onRecyclerViewAnimationFinished marks it idle again.
        if (listener != null) {
            listener.onIdlingResourceStateChanged(false);
        }
        // The first child of the content view is the source image that is blurred behind the
        // overlay.
        ViewGroup container = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        // Looks up an existing overlay by its class-name tag; a new one replaces whatever is in
        // the blurry container with no animation and joins the back stack so Back closes it. If
        // one already exists, an error is logged and the blur is applied to the existing fragment.
        CoreFragment fragment = (DeleteAdPasswordFragment) getActivity().getSupportFragmentManager().findFragmentByTag(DeleteAdPasswordFragment.class.getName());
        if (fragment == null) {
            fragment = DeleteAdPasswordFragment.newInstance(ad, advId);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            fragment.setInBackStack(true);
            transaction.commit();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "deleteAdPasswordFragment should be null!"));
        }
        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, container);
    }

    @Override
    public void startDeleteReasonFragmentForResult(AdPreview ad) {
        // Same overlay procedure as the password variant, for the delete-reason screen, without
        // the idling-resource signal.
        ViewGroup container = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        CoreFragment fragment = (DeleteAdReasonFragment) getActivity().getSupportFragmentManager().findFragmentByTag(DeleteAdReasonFragment.class.getName());
        if (fragment == null) {
            fragment = DeleteAdReasonFragment.newInstance(ad);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            fragment.setInBackStack(true);
            transaction.commit();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "deleteAdReasonFragment should be null!"));
        }
        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, container);
    }

    private void startEditPassFragmentForResult(long advId) {
        // Same overlay procedure, opening the password prompt for editing an anonymous ad.
        ViewGroup container = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        CoreFragment fragment = (EditAdPasswordFragment) getActivity().getSupportFragmentManager().findFragmentByTag(EditAdPasswordFragment.class.getName());
        if (fragment == null) {
            fragment = EditAdPasswordFragment.newInstance(advId);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            fragment.setInBackStack(true);
            transaction.commit();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "editAdPasswordFragment should be null!"));
        }
        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, container);
    }

    @Override
    public void startEditActivityForResult(long adId, String password) {
        // Starts the edit screen with request code 2; a result of 4 triggers a refresh in
        // onActivityResult. The password is null for non-anonymous ads.
        Intent intent = new Intent(getActivity(), AddEditAdActivity.class);
        intent.putExtra("adId", adId);
        intent.putExtra("adPassword", password);
        intent.putExtra("is_edittiong_advertisement", true);
        startActivityForResult(intent, 2);
    }

    private MyAdsRecyclerViewAdapter.MyAdsAdapterInteractionsListener getAdapterInteractionListener(final
                                                                                                    MyAdsFragmentViewModel viewModel) {
        // Adapter row actions are routed to the view model captured here, while clicks and long
        // presses go back to this fragment. The activate button decides between activation and
        // deactivation from the ad's current state.
        return new MyAdsRecyclerViewAdapter.MyAdsAdapterInteractionsListener() {

            @Override
            public void onTopContainerClick(AdPreview ad) {
                listener.onTopAdClicked(ad.getId(), ad.getSubscriptionUrl());
            }

            @Override
            public void onEditContainerClick(AdPreview ad) {
                viewModel.editAd(ad);
            }

            @Override
            public void onActivateContainerClick(AdPreview ad) {
                if (!ad.isActive()) {
                    viewModel.activateAd(ad, true);
                } else {
                    viewModel.deactivateAd(ad, true);
                }
            }

            @Override
            public void onRemoveContainerClick(AdPreview ad) {
                viewModel.preRemoveAd(ad);
            }

            @Override
            public void onItemClick(int adapterPosition, AdPreview ad) {
                MyAdsFragment.this.onItemClick(adapterPosition, ad);
            }

            @Override
            public void onAdLongClicked(int adapterPosition, AdPreview ad) {
                MyAdsFragment.this.onAdLongClicked(adapterPosition, ad);
            }

            @Override
            public boolean isSelectMode() {
                return MyAdsFragment.this.isSelectMode;
            }
        };
    }

    public void refreshActiveAndInactiveCountState() {
        StatusCount statusCount = getViewModel().getStatusCount();
        // Labels are written only while attached, since getString needs the fragment's resources.
        // A negative count leaves its number blank. The All tab blanks only when the sum is
        // negative: for example, active 3 and inactive 2 give "5", and active -1 with inactive 2
        // gives "1".
        if (isAdded()) {
            home.setText(getString(R.string.my_ads_all_ads, statusCount.getActive()
                    + statusCount.getInactive() < 0 ? "" : String.valueOf(statusCount.getActive()
                    + statusCount.getInactive())));
            inbox.setText(getString(R.string.my_ads_active_ads, statusCount.getActive() < 0 ? "" : String.valueOf(statusCount.getActive())));
            star.setText(getString(R.string.my_ads_inactive_ads, statusCount.getInactive() < 0 ? "" : String.valueOf(statusCount.getInactive())));
        }
    }

    @Override
    public void setAnimation() {
        // The change animation is skipped for rows that are not ItemHolder or that show a loading
        // bar, so progress updates redraw in place; inserts slide in over 300 ms.
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator() {
            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
                return newHolder instanceof MyAdsRecyclerViewAdapter.ItemHolder && !((MyAdsRecyclerViewAdapter.ItemHolder) newHolder).isLoadingBarVisible() && super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
            }
        };
        animator.setAddDuration(300);
        getRecyclerView().setItemAnimator(animator);
    }

    @Override
    public String getSearchTag() {
        // Same tag that onItemClick passes to the detail screen, so both refer to the same search.
        return "my_ads_search";
    }

    /**
     * Host contract that onAttach enforces: toolbar control, redirects, idling-resource state and
     * starting new screens by form id.
     */
    public interface OnMyAdsFragmentInteractionListener extends BaseSearchFieldInteractionListener {
        void setToolbarTitle(int resId);

        void setCustomToolbarLabel(String text);

        @Override
        void setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel label);

        void onHighlightUrlRedirect(long id, String subscriptionUrl);

        void onIdlingResourceStateChanged(boolean isReady);

        void onTopAdClicked(long id, String subscriptionUrl);

        boolean startNewActivity(int formId);
    }

    @Override
    public void onItemClick(int position, AdPreview item) {
        // In select mode a tap toggles the ad's selection and updates the count label. Otherwise
        // the detail screen opens at this position under DETAIL_ACTIVITY_REQUEST_CODE, and its
        // result refreshes the list.
        if (isSelectMode) {
            getViewModel().toggleAdSelection(item); // add/remove item when is in the list/from list
            updateToolbarLabelForChooseMode();
        } else {
            makeNotification("Pozicia: " + position + " : ", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
            try {
                startActivityForResult(AdDetailActivity.getAdDetailActivity(getActivity(), "my_ads_search", position), DETAIL_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
                Logger.e(getLogTag(), "Activity was not initialized successfully", e1);
            }
        }
    }

    /**
     * Deferred bulk action that ifSelectedExecute runs only when a selection exists.
     */
    interface Executable {
        public void execute();
    }
}
