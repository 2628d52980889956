/*
 * Shows the signed-in user's favorite ads as a swipeable list with pull to refresh, an empty view
 * and actions per ad. Rows report clicks through an adapter listener: opening the detail screen,
 * removing a favorite through the view model, opening a change panel over a blurred copy of the
 * screen, or a notice for inactive ads. The view model answers through the view callbacks, which
 * swap the adapter's items, offer an undo, toggle the empty view or fall back to sign-in. The host
 * activity must implement the fragment's listener interface, and data is refreshed on resume when
 * the shared favorites list is empty.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.LinkedList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.MyFavoriteAdsRecyclerViewAdapter;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.SnackbarBuilder;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.MyFavoriteEmptyView;
import sk.evlenex.bazar.viewHolder.SignInFragment;
import sk.evlenex.bazar.viewModel.MyFavoriteAdsFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyFavoriteAdsFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class MyFavoriteAdsFragment extends AbstractItemsFragment<MyFavoriteAdsFragmentView<AdPreview>,
                                                                 MyFavoriteAdsFragmentViewModel,
                                                                 AdPreview>
                                    implements MyFavoriteAdsFragmentView<AdPreview> {

    /**
     * Marker the host must implement; onAttach enforces it and the base class reaches it through
     * getInteractionListener.
     */
    interface OnMyFavoriteAdsFragmentInteractionListener extends BaseInteractionListener {

    }
    @BindView(R.id.my_ads_list) protected RecyclerView adsView;
    @BindView(R.id.my_ads_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.items_container) protected LinearLayout adsContainerLinearLayout;
    @BindView(R.id.empty_view) protected RelativeLayout emptyViewHolder;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    private OnMyFavoriteAdsFragmentInteractionListener listener;

    /**
     * Arguments are set to an empty bundle; the fragment takes no parameters.
     */
    public static MyFavoriteAdsFragment newInstance(){
        MyFavoriteAdsFragment fragment = new MyFavoriteAdsFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        // The favorites empty view is appended after the base list's entries.
        LinkedList<EmptyView> list = super.getEmptyViewList();
        list.add(new MyFavoriteEmptyView(getActivity()));
        return list;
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
    public void onAdDiscardFailed() {
        // no action
    }

    @Override
    public Class<MyFavoriteAdsFragmentViewModel> getViewModelClass() {
        return MyFavoriteAdsFragmentViewModel.class;
    }

    @Override
    public void handleNoDataEmptyViewAfterRequestResult() {
        // An empty item list after a request shows the favorites empty view; any items hide it.
        if (getViewModel().getAdsData().getItemList().size() == 0){
            getEmptyViewObserver().showEmptyView(EmptyType.FAVORITE_ADS);
        } else {
            getEmptyViewObserver().hideEmptyView(EmptyType.FAVORITE_ADS);
        }
    }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview>
    initRecyclerViewAdapter(LayoutType layoutType){
        // Only the linear layout type gets an adapter; every other type falls through to null.
        switch (layoutType){
            case LINEAR: return new MyFavoriteAdsRecyclerViewAdapter(initInteractionListener(getViewModel()));
        }
        return null;
    }

    private MyFavoriteAdsRecyclerViewAdapter.MyFavoriteAdapterInteractionsListener initInteractionListener(
           final MyFavoriteAdsFragmentViewModel viewModel) {
        return new MyFavoriteAdsRecyclerViewAdapter.MyFavoriteAdapterInteractionsListener() {
            @Override
            public void onItemClick(int position, AdPreview adPreview) {
                MyFavoriteAdsFragment.this.onItemClick(position, adPreview);
            }

            @Override
            public void onDiscardFavoriteAdClick(AdPreview adPreview){
                // Only the ad id is passed to the view model; the row itself is not changed here.
                viewModel.setUnwatchedAdRequest(adPreview.getId());
            }

            @Override
            public void onChangeBtnContainerClick(AdPreview ad) {
                startChangeFragment(ad);
            }

            @Override
            public void onInactiveAdClick(AdPreview ad) {
                makeNotification(getString(R.string.my_ads_is_deactivated), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, otherwise attaching fails with
        // a RuntimeException naming the context.
        if (context instanceof OnMyFavoriteAdsFragmentInteractionListener) {
            listener = (OnMyFavoriteAdsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyFavoriteAdsFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Replaces the adapter's items with the new list and closes any swiped-open rows, then shows a
     * snackbar whose undo hands hasObserverRequestId back to the view model.
     */
    @Override
    public void onDataSetChanged(ArrayList<AdPreview> advertisements, final long hasObserverRequestId) {
        ((AbstractSwipeRecyclerViewAdapter) getRecyclerView().getAdapter()).swapItems(advertisements, true);
        ((AbstractSwipeRecyclerViewAdapter)getRecyclerView().getAdapter()).closeAllItems();

        SnackbarBuilder.getStandartSnackbarWithAction(getContext(), rootView,
                getString(R.string.err_myfavorite_has_been_removed))
                .setAction(getString(R.string.all_snack_bar_undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getViewModel().setHasObserverRequest(hasObserverRequestId);
                    }
                })
                .show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // The view model's ads are dropped when the fragment leaves its host, after the listener
        // is cleared.
        getViewModel().removeMyAds();
    }

    @Override
    public void onLoadDataFailed() {
        // Only a signed-out user is sent back: the current back stack entry is popped and a
        // sign-in fragment with the header variant takes its place; while signed in a failure does
        // nothing here.
        if(!SignedUser.isLoggedIn()){
            getActivity().getSupportFragmentManager().popBackStack();
            SignInFragment fragment = SignInFragment.newInstance(R.string.you_need_to_be_signed_in_to_see_ads_header, R.string.you_need_to_be_signed_in_to_see_ads);
            Ui.switchToFragment(getActivity().getSupportFragmentManager(),fragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks the shared favorites data rather than the adapter, so returning to the screen
        // refetches only when that list is empty.
        if(MyFavoriteAdsData.getInstance().getItemList().isEmpty()){
            super.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CoreActivity)getActivity()).setToolbarTitle(R.string.my_favorite_ads_title_text);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setModelView(this);

        initLinearStaggeredGridLayout();
        setLinearLayout();
    }

    public void openDetailWithId(AdPreview ad, int position) {
        // Guards that the item at position has the same id as ad; a mismatch throws rather than
        // opening another ad's detail.
        if(!((AdPreview) getViewModel().getAdsData().getItemList().get(position)).compareIdTo(ad)){
            throw new IllegalStateException("Advertisement on position " + position + " has different ID as should has... ");
        }

        String message = "Method getSearchType() return null. "
                + "Ad: " + ad.getUniqueId()
                + " position: " + position
                + " user: " + SignedUser.get().getAzetLogin();

        // The same message is logged as a warning when the search tag is null and as info
        // otherwise.
        if(getSearchTag() == null) {
            Logger.w(getLogTag(), message);
        } else {
            Logger.i(getLogTag(), message);
        }

        // The detail screen receives the search tag and position, not the ad itself.
        Intent intent = AdDetailActivity.getAdDetailActivity(getActivity(), getSearchTag(), position);
        getActivity().startActivity(intent);
    }

    @Override
    public void startChangeFragment(AdPreview object) {
        // First child of the activity's content view; it is the view blurred behind the change
        // panel.
        ViewGroup parent = (ViewGroup) ((ViewGroup)getActivity().findViewById(android.R.id.content)).getChildAt(0);
        // The tag is the class name plus the ad id, so ad 42 is looked up under the class name
        // followed by 42.
        CoreFragment fragment = (FavoriteAdChangesFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(FavoriteAdChangesFragment.class.getName() + object.getId());

        if (fragment == null) {
            fragment = FavoriteAdChangesFragment.newInstance(object, getItemPositionById(object));
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Zero animation ids disable enter and exit animations for this replace.
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.blurry_layout_container, fragment,
                    FavoriteAdChangesFragment.class.getName() + object.getId());
            // Added to the back stack under the fragment's class name, so Back removes the panel;
            // setInBackStack records this on the fragment.
            transaction.addToBackStack(fragment.getClass().getName());
            fragment.setInBackStack(true);
            transaction.commit();
        } else {
            // An existing panel for this ad is only logged, not replaced; the blur below still
            // runs and targets it.
            Logger.e(new Logger.LoggerException(getLogTag(),
                    "AdDetailMenuFragment should be null!"));
        }

        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, parent);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_favorite_ads;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "oblubene-inzeraty";
    }

    @Override
    public String getSearchTag() {
        // The same tag that MyFavoriteAdsActivity passes to the detail screen.
        return "my_favorite_ads_search";
    }
}
