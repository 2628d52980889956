/*
 * Fragment listing the contacts the user has blocked, with one linear RecyclerView,
 * pull-to-refresh and an empty view. onViewCreated registers the fragment as the view model's view
 * and picks a linear layout, for which initRecyclerViewAdapter builds a
 * BlockedContactsRecyclerAdapter. An unblock goes from the adapter callback to the view model and
 * an analytics event, and the model answers through onUserUnblocked, which swaps the adapter
 * items. The host listener is told false in onStart and true when loading ends, and it is dropped
 * in onDetach.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.NoThreadsEmptyView;
import sk.evlenex.bazar.viewModel.BlockedContactsFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.BlockedContactsFragmentView;
import sk.evlenex.isbase.model.BlockedContactPreview;
import sk.evlenex.isbase.util.Logger;

public class BlockedContactsFragment extends AbstractThreadFragment<BlockedContactsFragmentView<BlockedContactPreview>,
        BlockedContactsFragmentViewModel,
        BlockedContactPreview> implements BlockedContactsFragmentView<BlockedContactPreview>,
        BlockedContactsRecyclerAdapter.MyThreadsItemClickListener
{
    @BindView(R.id.threads_recycler_view)
    protected RecyclerView conversationRecycleView;

    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;

    @BindView(R.id.threads_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    public static BlockedContactsFragment newInstance() {

        BlockedContactsFragment fragment = new BlockedContactsFragment();
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_blocked_messages;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList(){

        // Keeps the parent's empty views and appends the no-blocked-users view with its header
        // string and icon.
        LinkedList<EmptyView> emptyLinkedList = super.getEmptyViewList();

        emptyLinkedList.add(new NoThreadsEmptyView(
                getActivity(),
                R.string.messaging_empty_view_blocked_header,
                0,
                null,
                R.drawable.ic_empty_no_blocked_users));

        return emptyLinkedList;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        // The ThreadFragmentListener stored in onAttach also serves as the parent's interaction
        // listener.
        return listener;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return conversationRecycleView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout(){ return swipeRefreshLayout; }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<BlockedContactPreview>,
            BlockedContactPreview> initRecyclerViewAdapter(LayoutType layoutType) {

        // Only LINEAR gets an adapter; any other layout type yields null, and onViewCreated
        // selects the linear layout.
        if (layoutType == LayoutType.LINEAR) {
            return new BlockedContactsRecyclerAdapter(this);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so the load callbacks below need the fragment to be attached again before
        // they run.
        listener = null;
        Logger.d(getLogTag(), "onDetach");
    }

    @Override
    public void onLoadDataFailed() {
        super.onLoadDataFailed();
        // Reports true on failure as well, so the host sees the task as ended either way.
        listener.onAsyncTaskStateChanged(true);
    }

    @Override
    public void onLoadDataSuccess() {
        super.onLoadDataSuccess();
        listener.onAsyncTaskStateChanged(true);
    }

    @Override
    public void onRefreshCompleted(List<BlockedContactPreview> contactsList){
        super.onRefreshCompleted(contactsList);
        listener.onAsyncTaskStateChanged(true);
    }

    @Override
    protected void onSearchCrossClicked(){

        hideSearchBar();
        // Rebuilding the options menu runs onPrepareOptionsMenu again, after hideSearchBar has
        // restored the toolbar label.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStart(){
        // Set before super.onStart, so the parent's start logic already sees it as false; the
        // listener is then told a task is in progress.
        LOAD_DATA_ON_START = false;
        listener.onAsyncTaskStateChanged(false);
        super.onStart();
    }

    @Override
    public void onUserUnblocked(ArrayList<BlockedContactPreview> blockedContactPreviews){

        ((AbstractSwipeRecyclerViewAdapter)getRecyclerView().getAdapter()).swapItems(blockedContactPreviews, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setModelView(this);
        initLinearStaggeredGridLayout();
        setLinearLayout();
    }

    @Override
    public void unblockUser(String userName) {
        // The view model performs the unblock; the event is tracked as soon as the request is
        // made, not when it succeeds.
        getViewModel().unblockUser(userName);
        GATracker.trackEvent("spravy",
                "blokovanie",
                "zrusit-blokovanie", null);
    }

    @Override
    public String getSearchTag() {
        return "blocked_contacts_messaging";
    }

    /**
     * Left empty: a push message does not change this list.
     */
    @Override
    public void onPushMessageReceived() {

    }

    /**
     * Left empty: this list has no selection mode to leave.
     */
    @Override
    public void onDisableSelectionModeClicked() {

    }

    /**
     * Sort order codes: getValue gives 1 for DATE_DESC and 2 for DATE_ASC.
     */
    public enum BlockedOrder {

        DATE_DESC       (1),
        DATE_ASC        (2);

        private final int value;

        BlockedOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @Override
    protected void onFragmentNotVisibleInPager(){
    }
}
