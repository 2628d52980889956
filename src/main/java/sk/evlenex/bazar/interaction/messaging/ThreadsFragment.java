/*
 * Shows one list of message-thread previews, picked by an integer thread type (0, 1 or 2) passed
 * in the arguments, and connects swipe actions, multi-select removal, search and sorting to
 * ThreadsFragmentViewModel. User actions call the view model (block, unblock, remove, restore,
 * remove from trash). The view model answers through the ThreadsFragmentView callbacks, such as
 * onThreadsRemoved or onUserBlocked. Those callbacks swap the adapter data, ask the listener to
 * refresh sibling fragments, and may offer an undo snackbar. The undo calls the opposite
 * view-model operation with showUndo false, so an undo never offers another undo. The listener's
 * async-task state goes to false when work starts and back to true when loads, removals or
 * animations finish.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.SnackbarBuilder;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.NoThreadsEmptyView;
import sk.evlenex.bazar.viewModel.ThreadsFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.ThreadsFragmentView;
import sk.evlenex.isbase.model.ThreadPreview;
import sk.evlenex.isbase.util.NotificationMessage;

public class ThreadsFragment
        extends AbstractThreadFragment<ThreadsFragmentView<ThreadPreview>, ThreadsFragmentViewModel, ThreadPreview>
        implements ThreadsFragmentView<ThreadPreview>, ThreadsItemClickListener {

    /**
     * Sort order for the thread list; each constant carries a numeric value (1 newest first, 2
     * oldest first) read through getValue.
     */
    public enum ThreadsOrder {
        DATE_DESC(1),
        DATE_ASC(2);

        private final int value;

        ThreadsOrder(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    // ------------------------ Declare ------------------------
    public static final long EMPTY_VALUE = -1;
    /**
     * Argument key under which newInstance stores the thread type that onCreate reads back.
     */
    public static final String THREADS_TYPE_KEY = "threads_type";

    /**
     * Request code for the thread detail screen; onActivityResult acts only on results with this
     * code and RESULT_OK.
     */
    public static final int CONVERSATION_DETAIL_REQUEST_CODE = 1;

    @BindView(R.id.threads_recycler_view)
    protected RecyclerView conversationRecycleView;

    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;

    @BindView(R.id.threads_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.snackbarCoordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    private ThreadsOrder order;

    /**
     * Tracker action and screen labels keyed by thread type 0 to 2; a type outside that range gets
     * null from get.
     */
    private HashMap<Integer, String> threadTypeGAActionMap = new HashMap<>();
    private HashMap<Integer, String> threadTypeGAScreenMap = new HashMap<>();

    /**
     * Thread and adapter position of the last opened detail, kept so a "marked" result can update
     * that one row without reloading.
     */
    private ThreadPreview openedThread;
    private int openedThreadAdapterPosition;

    /**
     * Thread type from the arguments. Type 2 gets no options menu, no long-press selection and a
     * confirm dialog for permanent deletion.
     */
    private int threadsType;

    // ------------------------- Methods ----------------------

    public ThreadsFragment(){
        // Filled in the constructor so the maps are ready before any lifecycle callback tracks an
        // event.
        threadTypeGAActionMap.put(0, "moj-bazar");
        threadTypeGAActionMap.put(1, "moje-nakupy");
        threadTypeGAActionMap.put(2, "kos");
        threadTypeGAScreenMap.put(0, "spravy-moj-bazar");
        threadTypeGAScreenMap.put(1, "spravy-moje-nakupy");
        threadTypeGAScreenMap.put(2, "spravy-kos");
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        // Appends the type-specific empty view to those the base class supplies.
        LinkedList<EmptyView> list = super.getEmptyViewList();
        list.add(getNoThreadsEmptyView());
        return list;
    }

    public String getGATrackerAction() {
        // Looks the current thread type up in the action map; the result becomes the action of
        // every tracked messaging event.
        return threadTypeGAActionMap.get(threadsType);
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_threads;
    }

    public NoThreadsEmptyView getNoThreadsEmptyView() {
        // Types 0 and 1 get a button that asks the listener to start another screen (code 7 or 6).
        // Type 2 gets only an icon, passing 0 for the button text and no handler.
        switch (threadsType){
            case 0:
                return new NoThreadsEmptyView(getActivity(), R.string.messaging_empty_view_incoming_header, R.string.messaging_empty_view_add_ad, view -> listener.startNewActivity(7));
            case 1:
                return new NoThreadsEmptyView(getActivity(), R.string.messaging_empty_view_outgoing_header, R.string.messaging_empty_view_search, view -> listener.startNewActivity(6));
            case 2:
                return new NoThreadsEmptyView(getActivity(), R.string.messaging_empty_view_removed_header, 0, null, R.drawable.ic_empty_view_no_removed_threads);
            default:
                return null;
        }
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return conversationRecycleView;
    }

    @Override
    public String getSearchTag() {
        // Types 1 and 2 have their own tags; type 0 and any other value fall through to the
        // incoming tag.
        switch (threadsType) {
            case 1:
                return "outcoming_messages";
            case 2:
                return "removed_messages";
        }

        return "incoming_messages";
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ThreadPreview>, ThreadPreview> initRecyclerViewAdapter(AbstractItemsFragment.LayoutType layoutType) {
        // The adapter gets the thread type and this fragment as click listener, so swipes and
        // clicks come back to the onAction and onItem methods here.
        return new ThreadsRecyclerAdapter(getActivityContext(), threadsType, this);
    }

    @Override
    public void onActionBlock(ThreadPreview contact, int adapterPosition) {
        // Blocks with showUndo true, so onUserBlocked offers an undo snackbar.
        trackMessagingGAEvent("swipe-blokovat");
        getViewModel().blockUser(contact, true);
    }

    @Override
    public void onActionRemove(long threadId) {
        // Marks async work as started; onThreadsRemoved or onThreadsRemovalFailed sets it back to
        // true.
        if (listener != null) {
            listener.onAsyncTaskStateChanged(false);
        }
        // The single id goes to removeThreads both as the list and as the id the undo snackbar
        // later restores.
        trackMessagingGAEvent("swipe-kos");
        ((ThreadsFragmentViewModel) getViewModel()).removeThreads(Collections.singletonList(threadId), threadId, true);
    }

    @Override
    public void onActionRemoveFromTrash(long threadId) {
        // Permanent removal waits for the confirm dialog; the event is tracked even if the user
        // then cancels.
        showThreadRemovalDialog(threadId);
        trackMessagingGAEvent("swipe-vymazat");
    }

    @Override
    public void onActionRestoreFromBin(long threadId) {
        // Restores with showUndo true, so onThreadRestored offers an undo that moves the thread
        // back to the trash.
        getViewModel().restoreThreadFromTrash(threadId, true);
        trackMessagingGAEvent("swipe-obnovit");
    }

    @Override
    public void onActionUnblock(ThreadPreview contact, int adapterPosition) {
        getViewModel().unblockUser(contact, true);
        trackMessagingGAEvent("swipe-odblokovat");
    }

    @Override
    protected void onSearchCrossClicked() {
        hideSearchBar();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onUserBlocked(final ArrayList<ThreadPreview> currentList, ThreadPreview blockedUser, boolean showUndo) {
        // Rebinds the list from the view model and refreshes the blocked-users fragment. The undo
        // unblocks with showUndo false, so onUserUnblocked shows no second snackbar.
        swapDataSet();
        listener.refreshBlockedFragment();

        if (showUndo) {
            SnackbarBuilder.getStandartSnackbarWithAction(getContext(), coordinatorLayout, getString(R.string.messaging_blocking_success))
                    .setAction(getString(R.string.all_snack_bar_undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getViewModel().unblockUser(blockedUser, false);
                        }
                    }).show();
        }
    }

    @Override
    public void onUserUnblocked(final ArrayList<ThreadPreview> currentList, ThreadPreview unblockedUser, boolean showUndo) {
        // Mirror of onUserBlocked: the undo blocks again with showUndo false.
        swapDataSet();
        listener.refreshBlockedFragment();

        if (showUndo) {
            SnackbarBuilder.getStandartSnackbarWithAction(getContext(), coordinatorLayout, getString(R.string.messaging_unblocking_success))
                    .setAction(getString(R.string.all_snack_bar_undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getViewModel().blockUser(unblockedUser, false);
                        }
                    }).show();
        }
    }

    @Override
    public void onThreadRestored(final ArrayList<ThreadPreview> currentList, long threadId, boolean showUndo) {
        ((AbstractSwipeRecyclerViewAdapter) getRecyclerView().getAdapter()).swapItems(currentList, true);
        // Other thread lists are refreshed so the restored thread shows up where it now belongs.
        listener.refreshThreadFragments();

        // EMPTY_VALUE marks a restore reported by the detail screen result, where no snackbar is
        // shown.
        if (showUndo && threadId != EMPTY_VALUE) {
            SnackbarBuilder.getStandartSnackbarWithAction(getContext(), coordinatorLayout, getString(R.string.communication_snack_bar_messaging_restored))
                    .setAction(getString(R.string.all_snack_bar_undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ThreadsFragmentViewModel) getViewModel()).removeThreads(Collections.singletonList(threadId), threadId, false);
                        }
                    }).show();
        }
    }

    @Override
    public void onThreadsRemovalFailed() {
        // After a failed removal this re-enables swipe refresh, resets the toolbar, leaves
        // selection mode and ends the async state.
        swipeRefreshLayout.setEnabled(true);
        setToolbarLabel();
        onDisableSelectionModeClicked();
        listener.setToolbarHomeButtonEnabled(false);
        if (listener != null) {
            listener.onAsyncTaskStateChanged(true);
        }
    }

    @Override
    public void onThreadsRemoved(final ArrayList<ThreadPreview> currentList, long threadId, boolean showUndo) {
        ((AbstractSwipeRecyclerViewAdapter) getRecyclerView().getAdapter()).swapItems(currentList, true);
        // Swipe refresh is re-enabled once the removal result arrives.
        swipeRefreshLayout.setEnabled(true);
        if (listener != null) {
            setToolbarLabel();
        }
        // Types other than 2 leave selection mode after removal; type 2 keeps its current mode.
        if (threadsType != 2) {
            disableSelectionMode();
        }
        // The trash list is refreshed so the removed threads appear there.
        // Ends the async state that onActionRemove set to false.
        if (listener != null) {
            listener.setToolbarHomeButtonEnabled(false);
            listener.refreshTrashFragment();
            listener.onAsyncTaskStateChanged(true);
        }

        // The undo restores the thread from the trash with showUndo false, so no snackbar follows
        // it.
        if (showUndo && threadId != EMPTY_VALUE) {
            SnackbarBuilder.getStandartSnackbarWithAction(getContext(), coordinatorLayout, getString(R.string.communication_in_trash_straight))
                    .setAction(getString(R.string.all_snack_bar_undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getViewModel().restoreThreadFromTrash(threadId, false);
                        }
                    }).show();
        }
    }

    @Override
    public void onThreadsRemovedFromTrash(final ArrayList<ThreadPreview> currentList) {
        ((AbstractSwipeRecyclerViewAdapter) getRecyclerView().getAdapter()).swapItems(currentList, true);
    }

    @Override
    protected void onRecyclerViewAnimationFinished() {
        // Async work counts as finished only after the recycler animation ends.
        listener.onAsyncTaskStateChanged(true);
    }

    @Override
    public void onRefreshCompleted(List<ThreadPreview> currentList) {
        // Updates the stored message count and scrolls to the top before the base class takes the
        // new list.
        getViewModel().updateOldMessagesCount();
        getRecyclerView().scrollToPosition(0);
        super.onRefreshCompleted(currentList);
        if (listener != null) {
            listener.onAsyncTaskStateChanged(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be set, as newInstance does. The options menu exists only for types
        // other than 2.
        threadsType = getArguments().getInt(THREADS_TYPE_KEY);
        setHasOptionsMenu(threadsType != 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach, which is why callbacks that can run later check it
        // for null.
        listener = null;
    }

    @Override
    public void loadData() {
        // Three cases. An empty cached list triggers a full load. A changed message count triggers
        // a refresh. Otherwise the cached list is rebound and the spinner stopped.
        if (getViewModel().getCurrentPreviewList().size() == 0) { // first load
            getSwipeRefreshLayout().setRefreshing(true);
            getViewModel().loadData();
        } else if (getViewModel().hasMessagesCountChanged()) { // data changed
            getSwipeRefreshLayout().setRefreshing(true);
            getViewModel().onRefreshData();
        } else {
            swapDataSet();
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Conversation activity
        if (requestCode == CONVERSATION_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            swapDataSet();
            // The result flags are checked in this order, and only the first true one is handled.
            // EMPTY_VALUE and false suppress the undo snackbar.
            if (data.getBooleanExtra("thread_removed_result_key", false)) {
                onThreadsRemoved(((ThreadsFragmentViewModel)getViewModel()).getCurrentPreviewList(), EMPTY_VALUE, false);
            } else if (data.getBooleanExtra("thread_restored_result_key", false)) {
                onThreadRestored(((ThreadsFragmentViewModel)getViewModel()).getCurrentPreviewList(), EMPTY_VALUE, false);
            } else if (data.getBooleanExtra("thread_removed_trash_result_key", false)) {
                onThreadsRemovedFromTrash(((ThreadsFragmentViewModel) getViewModel()).getCurrentPreviewList());
            } else if (data.getBooleanExtra("thread_marked_result_key", false)) {
                // Marks the opened thread seen locally and redraws only its row, using the item
                // and position saved by onItemClick.
                if (openedThread != null) {
                    openedThread.setSeen(true);
                    getRecyclerView().getAdapter().notifyItemChanged(openedThreadAdapterPosition);
                    getViewModel().updateOldMessagesCount();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, ThreadPreview item) {
        // In select mode a tap toggles the item and updates the count label. Otherwise it opens
        // the detail for a result and remembers the item and its position.
        if (isSelectMode) {
            if (getViewModel() != null) {
                getViewModel().toggleSelection(item);
            }
            updateToolbarLabelForChooseMode();
        } else {
            makeNotification("Pozicia: " + position + " : ", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
            trackMessagingGAEvent("klik-sprava");
            startActivityForResult(
                    ThreadDetailActivity
                            .newConversationIntent(getActivity(), item.getContactName(), item.getThreadId(),
                                    item.isSeen(), threadsType, false), CONVERSATION_DETAIL_REQUEST_CODE);
            openedThread = item;
            openedThreadAdapterPosition = position;
        }
    }

    @Override
    public void onItemLongClicked(int position, ThreadPreview item) {
        // Long press selects the item and enters choose mode, except in type 2.
        if (threadsType != 2) {
            if (getViewModel() != null) {
                getViewModel().toggleSelection(item);
            }
            activateChooseMode();
            trackMessagingGAEvent("vybrat-viacero-podrzanim");
        }
    }

    @Override
    public void onSwipeMenuOpened() {
        trackMessagingGAEvent("swipe");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Cleared before super.onStart so the flag is already false when the base class's onStart
        // runs.
        LOAD_DATA_ON_START = false;
        if (listener != null) {
            listener.onAsyncTaskStateChanged(false);
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadDataFailed() {
        super.onLoadDataFailed();
        if (listener != null) {
            listener.onAsyncTaskStateChanged(true);
        }
    }

    @Override
    public void onLoadDataSuccess() {
        super.onLoadDataSuccess();
        if (listener != null) {
            listener.onAsyncTaskStateChanged(true);
        }
    }

    @Override
    protected void onFragmentNotVisibleInPager() {
        // Leaving the page in the pager ends selection mode, so a hidden page never keeps a
        // selection.
        disableSelectionMode();
    }

    @Override
    public void onPushMessageReceived() {
        // A push triggers a refresh only while this page is visible and the message count has
        // changed.
        if (getUserVisibleHint()) {
            if (getViewModel().hasMessagesCountChanged()) {
                getSwipeRefreshLayout().setRefreshing(true);
                getViewModel().onRefreshData();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_threads, menu);
        // The choose action is shown on inflate; onPrepareOptionsMenu then uses
        // toggleChooseActions to choose between choose and remove.
        menu.findItem(R.id.action_choose).setVisible(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        toggleChooseActions(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                // The search icon is hidden while the search bar is open; onSearchCrossClicked
                // invalidates the menu to rebuild it.
                item.setVisible(false);
                showSearchBar();
                break;
            case R.id.action_choose:
                activateChooseMode();
                trackMessagingGAEvent("vybrat-viacero-sipka");
                break;
            case R.id.action_remove:
                if (getViewModel() != null) {
                    // With nothing selected an alert is shown instead; the event is tracked either
                    // way.
                    if (getViewModel().getSelectedAdCount() > 0) {
                        getViewModel().removeSelectedThreads();
                    } else {
                        makeNotification(getString(R.string.err_thread_fragment_no_thread_selected), NotificationMessage.ALERT, NotificationMessage.LENGTH_LONG);
                    }
                }
                trackMessagingGAEvent("vybrat-viacero-kos");
                break;
            case R.id.action_sort:
                // The sort sheet items only set the order field.
                showBottomSheetMenu(createItems());
                break;

        }
        // Every item, handled here or not, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDisableSelectionModeClicked() {
        trackMessagingGAEvent("vybrat-viacero-zrusit");
        disableSelectionMode();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the view model's view, so its callbacks arrive here.
        setModelView(this);
        initLinearStaggeredGridLayout();
        setLinearLayout();
    }

    private void setToolbarLabel() {
        listener.setCustomToolbarLabel(getResources().getString(R.string.messaging_title));
        listener.setToolbarIcon(BaseSearchFieldInteractionListener.ToolbarIcon.ARROW);
    }

    public void toggleChooseActions(Menu menu) {
        // In select mode remove replaces choose and the toolbar shows the selected count;
        // otherwise choose replaces remove.
        if (isSelectMode) {
            menu.findItem(R.id.action_choose).setVisible(false);
            menu.findItem(R.id.action_remove).setVisible(true);
            updateToolbarLabelForChooseMode();
        } else {
            menu.findItem(R.id.action_choose).setVisible(true);
            menu.findItem(R.id.action_remove).setVisible(false);
        }
    }

    public void trackMessagingGAEvent(String action) {
        // Category is fixed, the action comes from the thread type, and the label is null.
        GATracker.trackEvent("spravy", getGATrackerAction(), action, null);
    }

    @Override
    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void disableSelectionMode() {
        // Clears the selection map and redraws every row so no item stays marked. The menu is
        // invalidated so onPrepareOptionsMenu swaps remove back to choose.
        hideSearchBar();
        isSelectMode = false;
        if(getViewModel() != null) {
            getViewModel().removeSelectedFromMap();
            getRecyclerView().getAdapter().notifyDataSetChanged();
        }
        getActivity().invalidateOptionsMenu();
    }

    private void activateChooseMode() {
        hideSearchBar();
        // Choose mode turns the toolbar home button into a cross; onDisableSelectionModeClicked
        // handles leaving it.
        isSelectMode = true;
        listener.setToolbarHomeButtonEnabled(true);
        listener.setToolbarIcon(BaseSearchFieldInteractionListener.ToolbarIcon.CROSS);
        getActivity().invalidateOptionsMenu();
    }

    private void updateToolbarLabelForChooseMode() {
        int selectedCount = getViewModel().getSelectedAdCount();
        // Picks the plural label by count: 1 uses chose_1, 2 to 4 use chose_2_4, and 0 or 5 and
        // more use chose_5. For example, 3 selected gives "3 " plus chose_2_4.
        if (selectedCount == 1) {
            listener.setCustomToolbarLabel(selectedCount + " " + getResources().getString(R.string.my_ads_chose_1));
        } else if (selectedCount > 1 && selectedCount < 5) {
            listener.setCustomToolbarLabel(selectedCount + " " + getResources().getString(R.string.my_ads_chose_2_4));
        } else {
            listener.setCustomToolbarLabel(selectedCount + " " + getResources().getString(R.string.my_ads_chose_5));
        }
    }

    private void showThreadRemovalDialog(final long threadId) {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setTitle(getString(R.string.messaging_dialog_permanently_remove_title))
                .setMessage(getString(R.string.messaging_dialog_permanently_remove_thread))
                .setIcon(R.drawable.ic_ad_menu_remove_icon)
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((ThreadsFragmentViewModel) getViewModel()).removeFromTrash(Collections.singletonList(threadId));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private List<BottomSheetListData> createItems() {
        ArrayList<BottomSheetListData> items = new ArrayList<>();

        items.add(
                new BottomSheetListData(
                        R.drawable.ic_right_arrow_blue,
                        getString(R.string.sort_type_title_newest),
                        new BottomSheetListData.OnClickListener() {
                            @Override
                            public void onClick() {
                                order = ThreadsOrder.DATE_DESC;
                            }
                        }));
        items.add(
                new BottomSheetListData(
                        R.drawable.ic_right_arrow_blue,
                        getString(R.string.sort_type_title_oldest),
                        new BottomSheetListData.OnClickListener() {
                            @Override
                            public void onClick() {
                                order = ThreadsOrder.DATE_ASC;
                            }
                        }));

        return items;
    }

    public static ThreadsFragment newInstance(int threadsType) {

        // Stores the thread type in the arguments so the fragment gets it back in onCreate,
        // including after the system re-creates it.
        ThreadsFragment fragment = new ThreadsFragment();
        Bundle args = new Bundle();
        args.putInt(THREADS_TYPE_KEY, threadsType);
        fragment.setArguments(args);

        return fragment;
    }

}
