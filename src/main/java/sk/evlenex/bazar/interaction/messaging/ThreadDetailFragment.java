/*
 * Shows one message thread as a list, sends text and attachment messages, and turns the thread's
 * menu items (move to trash, delete from trash, restore, block, unblock) into calls on the host
 * activity's listener. Data comes from ThreadDetailFragmentViewModel, which calls back into this
 * fragment through ThreadDetailFragmentView: onDataSetLoaded and swapDataSet fill the adapter, and
 * updateConversationHeader stores the thread header. The menu, the rate button and the block
 * banner all read that header. The lifecycle sets up state in order: onCreate reads the thread
 * type, onCreateView reads the conversation id and contact name, onViewCreated binds the view
 * model and layout manager, and onStart loads the conversation and creates the list-update
 * callback.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.adapter.ListUpdateCallbackExtended;
import sk.evlenex.bazar.data.TestHelpIds;
import sk.evlenex.bazar.data.itemsList.ThreadDetailData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageType;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.ThreadDetailFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.ThreadDetailFragmentView;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.Attachment;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;
import sk.evlenex.isbase.rest.request.SingleConversationRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Acts both as the fragment and as the view the view model reports to, with LoadableItem as the
 * adapter's item type.
 */
public class ThreadDetailFragment
        extends AbstractItemsFragment<ThreadDetailFragmentView,
        ThreadDetailFragmentViewModel, LoadableItem> implements ThreadDetailFragmentView {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String PREF_KEY_CONVERSATION_ID = "conversation_detail_id";
    private static final String PREF_KEY_CONVERSATION_CONTACT_NAME = "conversation_detail_contact_name";
    /**
     * Inserts at adapter positions 0 to 3 scroll the list back to position 0, and inserts further
     * along leave the scroll position alone.
     */
    private static final int THRESHOLD_TO_SCROLL_RECYCLER_VIEW = 4;

    /**
     * Set in onAttach and cleared in onDetach, so every call through it only works while the
     * fragment is attached.
     */
    private ThreadDetailFragmentListener listener;

    @BindView(R.id.messages_recyle_view) protected RecyclerView messagesRecyclerView;
    @BindView(R.id.message_edit_text) protected EditText messageEditText;
    @BindView(R.id.send_message_button) protected ImageView sendMessageButton;
    @BindView(R.id.messages_title_tv) protected TextView messagesHeaderTitle;
    @BindView(R.id.messages_picture_iv) protected ImageView messagesHeaderPicture;
    @BindView(R.id.messages_header_rate_btn) protected CardView messagesHeaderRateButton;
    @BindView(R.id.container) protected CoordinatorLayout container;
    @BindView(R.id.messages_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message_attachment_button) protected ImageButton messageAttachmentButton;
    @BindView(R.id.waiting_for_network_textView) protected TextView waitingForNetworkTextView;
    @BindView(R.id.empty_view) protected RelativeLayout emptyViewHolder;
    @BindView(R.id.blocking_container) protected TextView blockingContainer;
    @BindView(R.id.trash_container) protected TextView trashContainer;
    @BindView(R.id.message_camera_iv)  protected ImageView cameraButton;
    @BindView(R.id.message_gallery_iv)  protected ImageView galleryButton;
    @BindView(R.id.message_collapse_iv)  protected ImageView collapseButton;

    /**
     * Replaced on each setOnScrollListener call; the old instance is removed first so only one
     * pager listens at a time.
     */
    private InfiniteScrollListener inverseInfiniteScrollListener;

    /**
     * Main-looper handler whose only job is the delayed hiding of the connection banner; its queue
     * is cleared when the connection drops.
     */
    private final Handler connectionBannerHandler = new Handler(Looper.getMainLooper());

    private String conversationContactName;
    private long conversationID;
    /**
     * Stays null until updateConversationHeader runs; block, unblock and rate actions do nothing
     * while it is null.
     */
    private ThreadDetailData.ThreadHeader threadHeader;

    /**
     * Created in onStart and cleared in onDetach; onDataSetLoaded passes it to the adapter so
     * inserts can trigger scrolling.
     */
    private ListUpdateCallbackExtended listUpdateCallbackExtended;

    /**
     * Read from the "threads_type" argument in onCreate; the value 2 selects the removed-thread
     * menu and shows the trash banner.
     */
    private int threadType;
    /**
     * Maps the thread type to the suffix appended to analytics actions; only types 0, 1 and 2 have
     * entries.
     */
    private HashMap<Integer, String> threadTypeGALabelSuffixMap = new HashMap<>();

    /**
     * Fills the suffix map in the no-argument constructor, which Android also uses when it
     * re-creates the fragment; arguments come only through newInstance.
     */
    public ThreadDetailFragment() {
        //init GA tracker label map
        threadTypeGALabelSuffixMap.put(0, "moj-bazar");
        threadTypeGALabelSuffixMap.put(1, "moje-nakupy");
        threadTypeGALabelSuffixMap.put(2, "kos");
    }

    /**
     * Adapter callbacks go straight to the view model: banner taps open the ad and resend retries
     * a failed message.
     */
    private ThreadDetailRecyclerViewAdapter.MyThreadDetailInteractionsListener getAdapterInteractionListener(final ThreadDetailFragmentViewModel viewModel) {
        return new ThreadDetailRecyclerViewAdapter.MyThreadDetailInteractionsListener() {
            @Override
            public void onBannerClicked(Long adID) {
                viewModel.onBannerClicked(adID);
            }

            @Override
            public void resendMessage(MessageType message) {
                viewModel.resendMessage(message);
            }
        };
    }

    /**
     * An unmapped type returns null, and string concatenation in trackMessagingGAEvent then yields
     * a label such as "kos_null".
     */
    private String getGATrackerLabelSuffix(){

      return  threadTypeGALabelSuffixMap.get(threadType);

    }

    /**
     * The adapter calls this after diffing new items; it decides whether the user is brought back
     * to position 0.
     */
    private ListUpdateCallbackExtended initListUpdateCallback() {
        return new ListUpdateCallbackExtended() {
            @Override
            public void onInserted(int i_position, int itemCount) {

                // True when the adapter now holds exactly the inserted items, which means the list
                // was empty before, as on the first load.
                boolean isAllItemsLoadedAreNew = getAdapter().getListItems().size() == itemCount;

                // Example: 30 items after inserting 5 at position 2 scrolls to 0; inserting 20 at
                // position 25 does not, so the user keeps their place.
                if (isAllItemsLoadedAreNew || i_position < THRESHOLD_TO_SCROLL_RECYCLER_VIEW) {
                    getRecyclerView().scrollToPosition(0);
                } else {
                    Logger.d(getLogTag(), "recycler view is not scrolling to the end");
                }
            }
        };
    }

    /**
     * Builds the confirmation dialog for permanently removing the thread from trash.
     */
    private AlertDialog askOption() {
        // Deletion runs only from the positive button; the menu handler just shows this dialog.
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setTitle(getString(R.string.messaging_dialog_permanently_remove_title))
                .setMessage(getString(R.string.messaging_dialog_permanently_remove_thread))
                .setIcon(R.drawable.ic_ad_menu_remove_icon)
                .setPositiveButton(getString(R.string.action_delete), (dialog, which) -> {
                    listener.deleteThreadFromTrash();
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Every argument read in onCreate and onCreateView is stored here; a fragment created any
     * other way has no arguments and would fail there.
     */
    public static ThreadDetailFragment newInstance(long conversationId, String contactName, boolean isSeen, int threadType) {
        ThreadDetailFragment fragment = new ThreadDetailFragment();
        Bundle args = new Bundle();
        args.putLong(PREF_KEY_CONVERSATION_ID, conversationId);
        args.putString(PREF_KEY_CONVERSATION_CONTACT_NAME, contactName);
        args.putBoolean("conversation_detail_seen", isSeen);
        args.putInt("threads_type", threadType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reaction on block user menu items.
     */
    private void reactToBlockAction(Menu menu) {
        // If the inflated menu lacks either block item, the method returns and leaves the banner
        // as it was.
        final MenuItem blockItem = menu.findItem(R.id.action_block);
        final MenuItem unblockItem = menu.findItem(R.id.action_unblock);

        if (blockItem == null || unblockItem == null) {
            return;
        }

        //by default hide all items
        blockItem.setVisible(false);
        unblockItem.setVisible(false);

        if (threadHeader != null) {
            // Neither flag set: the block item shows and the banner hides; either flag set: the
            // banner shows.
            if(!threadHeader.isBlocked() && !threadHeader.isBlockedByLoggedUser()) {
                blockingContainer.setVisibility(View.GONE);
                blockItem.setVisible(true);
            }else {
                blockingContainer.setVisibility(View.VISIBLE);
            }
            // Example flags: isBlocked alone hides both items; blockedByLoggedUser alone shows
            // only unblock; with both set, the later check shows unblock again.
            if (threadHeader.isBlocked()) {
                unblockItem.setVisible(false);
                blockItem.setVisible(false);
            }
            if (threadHeader.isBlockedByLoggedUser()) {
                unblockItem.setVisible(true);
            }
        }
    }

    /**
     * Copies the id into the TestHelpIds singleton each time the view is created.
     */
    private void saveThreadIdForTesting(long conversationID){
        TestHelpIds.INSTANCE.setConversationID(conversationID);
    }

    private void setRecyclerViewLayoutChangeListener(RecyclerView recyclerView){
        // A shrinking bottom edge, such as when the soft keyboard opens, triggers a scroll to
        // position 0 after 250 ms so the layout change can settle.
        recyclerView.addOnLayoutChangeListener((v,left,top,right,bottom,leftWas,topWas,rightWas,bottomWas) -> {
            // when the view's bottom moves up (e.g. soft keyboard shown), go back to the first position
            if (bottom < bottomWas) {
                recyclerView.postDelayed(() -> {
                    // Scrolling an empty adapter is skipped.
                    if (recyclerView.getAdapter().getItemCount() > 0) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }, 250);
            }
        });
    }

    /**
     * Category and action are fixed; the label joins the action with the thread-type suffix, e.g.
     * "poslat" with type 1 gives "poslat_moje-nakupy".
     */
    private void trackMessagingGAEvent(String action){
        GATracker.trackEvent("spravy",
                "detail-spravy",
                action+"_"+getGATrackerLabelSuffix(),null);
    }

    @Override
    public void connectionChange(boolean hasConnection) {
        // Nothing happens until the base class has an empty-view observer.
        if (getEmptyViewObserver() != null) {
            if (hasConnection) {
                // A restored connection only changes the banner if it is already showing: it turns
                // green and is hidden 2000 ms later.
                if (waitingForNetworkTextView.getVisibility() == View.VISIBLE) {
                    waitingForNetworkTextView.setBackgroundResource(android.R.color.holo_green_light);
                    waitingForNetworkTextView.setText(getContext().getText(R.string.connected));

                    connectionBannerHandler.postDelayed(() -> {
                            waitingForNetworkTextView.setVisibility(View.GONE);
                    }, 2000);
                }
            } else {
                // Pending hides are cancelled so a quick reconnect followed by another drop does
                // not hide the red banner.
                connectionBannerHandler.removeCallbacksAndMessages(null);
                waitingForNetworkTextView.setVisibility(View.VISIBLE);
                waitingForNetworkTextView.setBackgroundResource(android.R.color.holo_red_light);
                waitingForNetworkTextView.setText(getContext().getText(R.string.err_no_internet));
            }
        }
    }

    @Override
    public ThreadDetailRecyclerViewAdapter getAdapter() {
        // The cast holds because initRecyclerViewAdapter builds a ThreadDetailRecyclerViewAdapter
        // for LayoutType.LINEAR.
        return (ThreadDetailRecyclerViewAdapter) getRecyclerViewAdapter(LayoutType.LINEAR);
    }

    public long getConversationID() {
        return conversationID;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return messagesRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Clears the view model's cached thread data before loading, so items from the previous load
     * are not mixed in.
     */
    public void initConversationDataWithCheck(long conversationID) {
        getViewModel().getAdsData().removeAdsData();
        getViewModel().loadData(conversationID);
    }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<LoadableItem>, LoadableItem> initRecyclerViewAdapter(LayoutType type) {
        // Only the linear layout gets an adapter; any other type returns null.
        if (type == LayoutType.LINEAR) {
            ThreadDetailFragmentViewModel viewModel = getViewModel();
            ThreadDetailRecyclerViewAdapter threadDetailRecyclerViewAdapter = new ThreadDetailRecyclerViewAdapter(getAdapterInteractionListener(viewModel));
            // Attachment taps inside messages go to the host through the listener.
            threadDetailRecyclerViewAdapter.setOnMessageClickListener(attachment -> listener.onItemClicked(attachment));
            return threadDetailRecyclerViewAdapter;
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ThreadDetailFragmentListener; attaching to any other
        // context throws a RuntimeException.
        if (context instanceof ThreadDetailFragmentListener) {
            listener = (ThreadDetailFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ThreadDetailFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        threadType = getArguments().getInt("threads_type");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Type 2 inflates the removed-thread menu; every other type inflates the normal thread
        // menu.
        int menuIndex = threadType == 2 ?
                        R.menu.menu_thread_detail_removed : R.menu.menu_thread_detail;

        inflater.inflate(menuIndex, menu);
        // Applied here and again in onPrepareOptionsMenu, so block item visibility follows the
        // latest header after each invalidateOptionsMenu.
        reactToBlockAction(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Both values are read here, before onViewCreated hands conversationID to the view model
        // and onStart loads it.
        conversationContactName = getArguments().getString(PREF_KEY_CONVERSATION_CONTACT_NAME);
        conversationID = getArguments().getLong(PREF_KEY_CONVERSATION_ID);

        if(threadType == 2){
            trashContainer.setVisibility(View.VISIBLE);
        }

        saveThreadIdForTesting(conversationID);


        // While the input has focus, camera and gallery are swapped for the collapse button;
        // losing focus swaps them back.
        messageEditText.setOnFocusChangeListener((v,hasFocus) -> {
            if(hasFocus){
                cameraButton.setVisibility(View.GONE);
                galleryButton.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
            }
            else{
                cameraButton.setVisibility(View.VISIBLE);
                galleryButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
            }
        });



        return rootView;
    }

    @Override
    public void onDataSetLoaded(List<LoadableItem> loadedAdds) {
        // The whole swap is timed and logged in milliseconds.
        long startTime = System.currentTimeMillis();
        // A cache of up to 100 item views.
        getRecyclerView().setItemViewCacheSize(100);
        List<LoadableItem> newList = new ArrayList<>(loadedAdds);
        // Together with the reverse layout below, index 0 is drawn at the bottom; e.g. [m1, m2,
        // m3] becomes [m3, m2, m1], so m3 sits at the bottom.
        Collections.reverse(newList);

        linearGridLayout.setReverseLayout(true);
        // Item animations are turned off.
        getRecyclerView().setItemAnimator(null);
        // The view model's masonry flag chooses which base-class adapter gets the list; both
        // receive the same list-update callback.
        if (getViewModel().isSetMasonryLayout()) {
            masonryAdapter.swapItems(newList, false, listUpdateCallbackExtended);
        } else {
            linearAdapter.swapItems(newList, false, listUpdateCallbackExtended);
        }
        long endTime = System.currentTimeMillis();
        Logger.d(getLogTag(),"Diff time: "+(endTime - startTime)+" millis");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference and the callback stops them outliving the attachment.
        listener = null;
        listUpdateCallbackExtended = null;
    }

    @Override
    public void onNotAuthorizedUserData() {
        listener.onNotAuthorizedUserData();
    }

    @OnClick
    void onOpenCameraAction() {
        listener.invokeCameraActivity();
    }

    @OnClick
    void onOpenGalleryAction() {
        listener.invokeGalleryChooserActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Used only in the log lines of the block and unblock cases.
        String changedState;

        switch (item.getItemId()) {
            case R.id.action_remove:
                listener.deleteThread();
                trackMessagingGAEvent("kos");
                return true;
            case R.id.action_remove_from_trash:
                // Permanent deletion waits for confirmation in the dialog; only the analytics
                // event fires right away.
                askOption().show();
                trackMessagingGAEvent("vymazat");
                return true;
            case R.id.action_restore_from_trash:
                listener.restoreFromTrash();
                trackMessagingGAEvent("obnovit");
                return true;
            case R.id.action_block:
                // Discard action if threadHeader == null
                if (threadHeader != null) {
                    // Blocking passes the conversation id, while unblocking below passes the user
                    // hash from the header.
                    listener.blockUser(conversationID);
                    trackMessagingGAEvent("blokovat");
                    changedState = "blocked";
                    Logger.i(getLogTag(), "User has been " + changedState + "! conversationID : " + conversationID);
                }
                return true;

            case R.id.action_unblock:
                // Discard action if threadHeader == null
                if (threadHeader != null) {
                    changedState = "unblocked";
                    Logger.i(getLogTag(), "User has been " + changedState + "! conversationID : " + conversationID);
                    listener.unblockUser(threadHeader.getUserHash());
                    trackMessagingGAEvent("odblokovat");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        reactToBlockAction(menu);
    }

    @OnClick
    void onRateClicked() {
        // The banner id from the header identifies what to rate; the view model hands the loaded
        // AdDetail to the host's rating screen.
        if (threadHeader != null) {
            getViewModel().requestRateUser(threadHeader.getThreadBanner().getId(),
                    adDetail -> listener.openRatingActivity(adDetail)
            );
        }
    }

    @Override
    public void onRefresh() {
        Logger.d(getLogTag(), "Getting new page of ads preview");
        if (getViewModel() != null) {
            // Success and failure both pass the view model's current item list to
            // onRefreshCompleted.
            getViewModel().loadNextPage(new InfiniteScrollListener.OnLoadMoreCallback() {
                @Override
                public void onLoadMoreFailed() {
                    Logger.d(getLogTag(), "load more item failure");

                    onRefreshCompleted(getViewModel().getAdsData().getItemList());
                }

                @Override
                public void onLoadMoreSuccess() {
                    Logger.d(getLogTag(), "load more item success");

                    onRefreshCompleted(getViewModel().getAdsData().getItemList());
                }
            });
        }
        // The spinner is turned on after the page request is started.
        getSwipeRefreshLayout().setRefreshing(true);
    }

    @OnClick
    protected void onSendMessageButtonClick() {
        if (getViewModel() != null) {
            // Emptiness is tested on the trimmed text, and only the trimmed text is sent. The
            // field is cleared in both branches.
            String messageText = messageEditText.getText().toString().trim();
            if (!messageText.isEmpty()) {
                getViewModel().sendMessage(messageText.trim());
                trackMessagingGAEvent("poslat");
            } else {
                // An empty or whitespace-only message is not sent; a long info notification is
                // shown instead.
                makeNotification(getString(R.string.threaddetail_message_is_empty),
                        NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
            }
            messageEditText.setText("");
        }
    }

    @Override
    public void onStart() {
        // The flag is set before super.onStart runs; this method loads conversationID itself.
        set_LOAD_DATA_ON_START(false);
        initConversationDataWithCheck(conversationID);
        // The callback must exist before results reach onDataSetLoaded, or inserts would not
        // trigger scrolling.
        listUpdateCallbackExtended = initListUpdateCallback();
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model gets this fragment as its view and then the thread id, before any later
        // call here uses it.
        setModelView(this);
        getViewModel().setThreadId(conversationID);
        // The base class creates linearGridLayout, which is then put on the recycler view;
        // onDataSetLoaded later reverses it.
        initLinearStaggeredGridLayout();
        setLinearLayout();

        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(linearGridLayout);
        setRecyclerViewLayoutChangeListener(recyclerView);
        // Messages that were not sent are put back into the adapter when the view is rebuilt.
        getViewModel().addNotSendMessagesToAdapterIfExists();
    }

    @Override
    public void openAdsDetailOfAd(Long advID) {
        listener.openDetailActivity(advID);
        // Logs an analytics event for a thread opened through its banner.
        GATracker.trackEvent("development",
                             "detail-vlakna-otvoreny-cez-banner",
                             "default", null);
    }

    public void sendMessage(ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> attachments) {
        getViewModel().sendMessage(attachments);
    }

    @Override
    protected void setOnScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // NOTE: we reverse our list -> our infinite scroll is going up
        getRecyclerView().removeOnScrollListener(inverseInfiniteScrollListener);
        // Because the list is reversed, this pager asks for older pages as the user scrolls
        // towards the top; the callback goes to the view model unchanged.
        inverseInfiniteScrollListener = new InfiniteScrollListener(staggeredGridLayoutManager,
                                                                   getViewModel().getAdsData()) {
            @Override
            public void onLoadMore(final OnLoadMoreCallback callback) {
                Logger.d(getLogTag(), "Getting new page of ads preview");
                if (getViewModel() != null) {
                    getViewModel().loadNextPage(callback);
                }

                getSwipeRefreshLayout().setRefreshing(true);
            }

            @Override
            public void onListScrolled(RecyclerView view, int dx, int dy) { }
        };
        getRecyclerView().addOnScrollListener(inverseInfiniteScrollListener);

    }

    public void setUserIsBlocked(boolean isBlocked, String userHash) {
        if (getActivity() != null) {
                // The header gets the new flags before the menu is invalidated, so
                // reactToBlockAction sees the updated state.
                threadHeader.setBlockedByLoggedUser(isBlocked);
                threadHeader.setBlocked(isBlocked);
                threadHeader.setPairHash(userHash);
                getActivity().invalidateOptionsMenu();
        } else {
            Logger.e(getLogTag(), "Activity is null", new NullPointerException());
        }
        // The banner follows isBlocked even when there is no activity.
        if(isBlocked) {
            blockingContainer.setVisibility(View.VISIBLE);
        }
        else{
            blockingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void swapDataSet() {
        // The copy is reversed the same way as in onDataSetLoaded, but no list-update callback is
        // passed, so this swap never forces a scroll.
        List<LoadableItem> newList = new ArrayList<>(getViewModel().getAdsData().getItemList());
        Collections.reverse(newList);
        getAdapter().swapItems(newList, false);
    }

    @Override
    public void threadMarkedAsRead() {
        listener.threadMarkedAsRead();
    }

    @Override
    public void updateConversationHeader(ThreadDetailData.ThreadHeader threadHeader) {
        // The title is price, " - ", title; e.g. price "10" and title "Lamp" show "10 - Lamp".
        messagesHeaderTitle.setText(threadHeader.getThreadBanner().getPrice() + " - " + threadHeader.getThreadBanner().getTitle());

        // Stored before the menu is invalidated below so that reactToBlockAction reads this
        // header.
        this.threadHeader = threadHeader;

        // The rate button is visible only when the header allows it.
        messagesHeaderRateButton.setVisibility(threadHeader.isRatingButtonShown() ? View.VISIBLE : View.GONE);

        // The host receives the contact name and the thread type from the header.
        listener.onConversationNameLoaded(threadHeader.getName());
        listener.onConversationThreadTypeLoaded(threadHeader.getThreadType());

        // The banner shows when either block flag is set.
        if(threadHeader.isBlocked() || threadHeader.isBlockedByLoggedUser()) {
            blockingContainer.setVisibility(View.VISIBLE);
        }
        else{
            blockingContainer.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void updateDataFromLastMessageInAdapter() {
        // Uses the item at the highest adapter index, e.g. index 11 of 12; only a MessageAdData
        // item supplies an id, otherwise nothing is requested.
        if (getAdapter().getListItems().size() != 0) {
            int lastMessagePosition = getAdapter().getListItems().size() - 1;
            Object lastItem = getAdapter().getListItems().get(lastMessagePosition);
            if (lastItem instanceof MessageAdData) {
                String lastMessageId = ((MessageAdData) lastItem).getIdMessage();
                getViewModel().updateMessageListAfterId(lastMessageId);
            }
        }
    }

    @Override
    protected ThreadDetailFragmentListener getInteractionListener() {
        return listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_thread_detail;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "spravy-detail";
    }

    @Override
    public String getSearchTag() {
        return "conversation_messaging";
    }

    /**
     * A single callback that receives the AdDetail of a rating request.
     */
    public interface onRequestRatingCallback {

        void onSuccess(AdDetail adDetail);
    }

    /**
     * The host activity carries out every thread action requested here.
     */
    public interface ThreadDetailFragmentListener extends BaseInteractionListener {

        void blockUser(long messageID);

        void deleteThread();

        void invokeCameraActivity();

        void invokeGalleryChooserActivity();

        void deleteThreadFromTrash();

        void restoreFromTrash();

        void onConversationNameLoaded(String conversationOtherSide);

        void onConversationThreadTypeLoaded(int threadType);

        void threadMarkedAsRead();

        void openDetailActivity(Long advID);

        void onItemClicked(Attachment attachment);

        void unblockUser(String userHash);

        void onNotAuthorizedUserData();

        void openRatingActivity(AdDetail detail);
    }

    /**
     * Wraps the conversation's advertisement as a list item; its price passes through
     * FormUtils.fromHtml and String.valueOf before it is stored.
     */
    public static class ThreadBanner extends SingleConversationRequest.Advertisement implements LoadableItem  {

        public ThreadBanner(SingleConversationRequest.Advertisement advertisement) {
            super.setId(advertisement.getId());
            super.setTitle(advertisement.getTitle());
            super.setPhoto(advertisement.getPhoto());
            super.setPrice(String.valueOf(FormUtils.fromHtml(advertisement.getPrice())));
            super.setCategoryId(advertisement.getCategoryId());
        }

        @Override
        public boolean compareContentTo(LoadableItem item) {
            // Contents count as equal when the joined id, price, title and category strings match.
            return getIdentifier().equals(item.getIdentifier());
        }

        @Override
        public boolean compareIdTo(LoadableItem item) {
            return getUniqueId().equals(item.getUniqueId());
        }

        @Override
        public String getIdentifier() {
            // Plain concatenation with no separator; e.g. id 5, price "10", title "Lamp", category
            // 3 gives "510Lamp3".
            return getId() + getPrice() + getTitle() + getCategoryId();
        }

        @Override
        public String getUniqueId() {
            // Item identity depends only on the advertisement id.
            return String.valueOf(getId());
        }
    }
}
