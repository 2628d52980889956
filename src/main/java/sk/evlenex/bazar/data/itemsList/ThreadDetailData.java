/*
 * Loads one conversation's messages page by page, 20 at a time, by thread id, and keeps them with
 * a header in a private wrapper. setConversationThreadId resets the page to 1 and should run
 * before loading, since until then the id sent is -1. On each success the listener advances the
 * page and rebuilds the header from the response, firing onBannerLoaded only when no header
 * existed before. It then passes the page's items to onPageLoadedToHistory, dispatches the message
 * list and updates the total. A default extended callback only logs until
 * setSimpleCallbackExtended replaces it. removeAdsData clears the header, the messages and the
 * end-of-paging flag.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.SimpleCallbackExtended;
import sk.evlenex.bazar.data.itemsList.dataStructure.ArrayListWithKey;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailFragment;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.isbase.model.Message;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SingleConversationRequest;
import sk.evlenex.isbase.util.Logger;

public class ThreadDetailData extends BaseLoadableItems<SingleConversationRequest.Result, Message> {
    /**
     * Page size and request limit; a page with fewer messages than this ends paging.
     */
    private static final int CONVERSATION_LIMIT = 20;
    private int totalItemCount = 0;
    private boolean hasMoreAds = true;
    /**
     * Sent with every request; stays -1 until setConversationThreadId is called.
     */
    private long conversationThreadId = -1;
    private ThreadDetailDataWrapper threadDetailDataWrapper;
    /**
     * Placeholder that only logs; the banner and the loaded pages reach real code only after
     * setSimpleCallbackExtended replaces it.
     */
    private SimpleCallbackExtended<Message> simpleCallbackExtended = new SimpleCallbackExtended<Message>() {
        @Override
        public void onPageLoadedToHistory(List<Message> list) {
            Logger.d(getLogTag(), "onPageLoadedToHistory not implemented");
        }

        @Override
        public void onPageLoadedEndOfTheList(List<Message> list) {
            Logger.d(getLogTag(), "onPageLoadedEndOfTheList not implemented");
        }

        @Override
        public void onBannerLoaded(ThreadHeader threadHeader) {
            Logger.d(getLogTag(), "banner not implemented");

        }
    };

    /**
     * The same request object is sent on every load, so the page the listener stores in it decides
     * what comes next.
     */
    private final SingleConversationRequest.Request search = new SingleConversationRequest.Request();
    private OnAdsPageLoadedListener requestResultListener;

    public ThreadDetailData() {
        search.setLimit(CONVERSATION_LIMIT);
        setDefaultLimitToSearchModel();
        this.threadDetailDataWrapper = new ThreadDetailDataWrapper();
        requestResultListener = new OnAdsPageLoadedListener();
    }

    @Override
    public ArrayList<Message> getItemList() {
        return threadDetailDataWrapper.getMessages();
    }

    @Override
    public void clearDataSet() {
        // Only the messages are cleared; the header, hasMoreAds and the page stay as they were.
        threadDetailDataWrapper.getMessages().clear();
    }

    @Override
    public boolean hasMoreItems() {
        return this.hasMoreAds;
    }

    @Override
    public int getCountOfLoadedPages() {
        // For example, after pages 1 and 2 have loaded the page field is 3 and this returns 2.
        return search.getPage() - 1;
    }

    @Override
    public int getDataSetSize() {
        return threadDetailDataWrapper.getMessages().size();
    }

    @Override
    public int getTotalItemCount() {
        return totalItemCount;
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        search.refreshAccessData();
        requestResultListener.setInfScrollCallback(callback);
        // loadData calls refreshAccessData again on the same object before sending it.
        loadData(search, requestResultListener);
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<SingleConversationRequest.Result> requestListener) {
        search.refreshAccessData();
        // Requires a SingleConversationRequest.Request; the thread id goes in as a separate
        // argument.
        RetrofitManager<SingleConversationRequest.Result> manager = new RetrofitManager<>(new SingleConversationRequest((SingleConversationRequest.Request) search, conversationThreadId));
        manager.execute(requestListener);
    }

    @Override
    protected void refreshData(SimpleSearch search) {
    }

    @Override
    public void removeAdsData() {
        // With the header set to null, the next successful page counts as the first and fires
        // onBannerLoaded again; the page is not reset here.
        threadDetailDataWrapper.setThreadHeader(null);
        threadDetailDataWrapper.getMessages().clear();
        hasMoreAds = true;
        super.removeAdsData();
    }

    @Override
    public void loadItems() {
        loadData(this.search, this.requestResultListener);
    }

    public void setConversationThreadId(Long conversationThreadId) {
        // Returns a new thread to page 1; the messages are not cleared, and a null argument fails
        // when it is unboxed into the long field.
        this.search.setPage(1);
        this.conversationThreadId = conversationThreadId;
    }

    private class OnAdsPageLoadedListener extends SimpleRequestListenerInfScroll<SingleConversationRequest.Result> {

        public OnAdsPageLoadedListener() {
        }

        @Override
        public void onRequestFailure(Throwable t, SingleConversationRequest.Result result) {
            // Code 412 goes to dispatchFailure and the load-more callback, skipping the base
            // listener. Other codes go only to super and are not dispatched.
            if (result.getCode() == ApiCodes.STATUS_UNSIGNED_USER) {
                if (infScrollCallback != null) {
                    infScrollCallback.onLoadMoreFailed();
                }
                dispatchFailure(result.getCode(), t);
            } else {
                super.onRequestFailure(t, result);
            }
        }

        @Override
        public void onRequestSuccess(SingleConversationRequest.Result result) {
            if (result.getData() != null) {
                // super only notifies the load-more callback; the page itself is handled below.
                super.onRequestSuccess(result);

                // Next page is the server's page plus one; a response for page 2 moves the request
                // to page 3.
                search.setPage(result.getData().getPage() + 1);

                // The header is rebuilt from every response, but onBannerLoaded fires only the
                // first time, when no header existed yet.
                if (threadDetailDataWrapper.getThreadHeader() == null) {
                    updateHeader(result);
                    simpleCallbackExtended.onBannerLoaded(threadDetailDataWrapper.getThreadHeader());
                } else {
                    updateHeader(result);
                }

                // With 20 messages paging continues, with 19 it stops.
                if (result.getItems().size() < CONVERSATION_LIMIT) {
                    hasMoreAds = false;
                }

                // getPageLimit is 20, so this logs whenever the page holds a count that is not a
                // multiple of 20; a response for page 3 is logged as page 2.
                if (result.getItems().size() % getPageLimit() != 0) {
                    Logger.d(getLogTag(), "Ads count for page: " + (result.getData().getPage() - 1) + " is: " + result.getItems().size());
                }

                Logger.d(getLogTag(), "Load ads success");

                // This listener does not add the page's messages to the wrapper's list; they go to
                // the extended callback only.
                simpleCallbackExtended.onPageLoadedToHistory(result.getItems());

                dispatchSuccess(getItemList());
                // Set after dispatchSuccess, so code reading getTotalItemCount in that callback
                // sees the previous total.
                totalItemCount = result.getData().getCount();

                FBTracker.logEventLoadInternalMessages(App.getAppContext());

            } else {
                // Null data only fails the load-more callback and logs; dispatchFailure is not
                // called and the page stays the same.
                if (infScrollCallback != null) {
                    infScrollCallback.onLoadMoreFailed();
                }

                Logger.i(getLogTag(), search.toString());
                Logger.i(getLogTag(), result.getItems() == null ? "Items null" : "Items not null");

                Logger.e(new Logger.LoggerException(getLogTag(), "response.getData() is null"));
            }
        }
    }

    private void updateHeader(SingleConversationRequest.Result result) {
        ThreadDetailFragment.ThreadBanner threadBanner = new ThreadDetailFragment.ThreadBanner(result.getData().getAdvertisement());

        result.getData().getAdvertisement();

        String name = result.getData().getName();

        int threadType = result.getData().getThreadType();

        boolean isBlocked = result.getData().isBlocked();

        boolean isBlockedByLoggedUser = result.getData().isBlockedByLoggedUser();

        String userHash = result.getData().getPairHash();

        // The response's canGiveRating value is stored as isRatingButtonShown.
        threadDetailDataWrapper.setThreadHeader(new ThreadHeader(threadBanner, name, threadType, isBlocked, isBlockedByLoggedUser, userHash, result.getData().canGiveRating()));

    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    @Override
    public SimpleSearch getSearchModel() {
        return this.search;
    }

    @Override
    public void setSearchModel(SimpleSearch searchModel) {
        // The given model is ignored; a new listener replaces the old one, dropping any stored
        // load-more callback.
        this.requestResultListener = new OnAdsPageLoadedListener();
    }

    public Long getConversationThreadId() {
        return conversationThreadId;
    }

    /**
     * Same list object as getItemList, typed as ArrayListWithKey.
     */
    public ArrayListWithKey<Message> getMessagesWithKey() {
        return threadDetailDataWrapper.getMessages();
    }

    @Override
    public int getPageLimit() {
        return CONVERSATION_LIMIT;
    }

    public void setSimpleCallbackExtended(SimpleCallbackExtended<Message> simpleCallbackExtended) {
        this.simpleCallbackExtended = simpleCallbackExtended;
    }

    public ThreadHeader getConversationHeader() {
        return threadDetailDataWrapper.getThreadHeader();
    }


    /**
     * Snapshot of the conversation's metadata from the latest response. Its blocked flags and pair
     * hash can be changed through setters, but the next successful page replaces the whole header.
     */
    public class ThreadHeader {
        private ThreadDetailFragment.ThreadBanner threadBanner;
        private String name;
        private int threadType;
        private boolean isBlocked;
        private boolean isBlockedByLoggedUser;
        private String userHash;
        private boolean isRatingButtonShown;

        public ThreadHeader(ThreadDetailFragment.ThreadBanner threadBanner, String name, int threadType, boolean isBlocked, boolean isBlockedByLoggedUser, String userHash, boolean isRatingButtonShown) {
            this.threadBanner = threadBanner;
            this.name = name;
            this.threadType = threadType;
            this.isBlocked = isBlocked;
            this.isBlockedByLoggedUser = isBlockedByLoggedUser;
            this.userHash = userHash;
            this.isRatingButtonShown = isRatingButtonShown;
        }

        public ThreadDetailFragment.ThreadBanner getThreadBanner() {
            return threadBanner;
        }

        public String getName() {
            return name;
        }

        public int getThreadType() {
            return threadType;
        }

        public boolean isBlocked() {
            return isBlocked;
        }

        public void setBlocked(boolean isBlocked) {
            this.isBlocked = isBlocked;
        }

        public boolean isBlockedByLoggedUser() {
            return isBlockedByLoggedUser;
        }

        public void setBlockedByLoggedUser(boolean isBlocked) {
            this.isBlockedByLoggedUser = isBlocked;
        }

        public String getUserHash() {
            return userHash;
        }


        public void setPairHash(String userHash) {
            // Sets the value that getUserHash returns.
            this.userHash = userHash;
        }

        public boolean isRatingButtonShown() {
            return isRatingButtonShown;
        }
    }


    /**
     * Holds the header, which is null until the first successful page or after removeAdsData, and
     * the one message list that every accessor returns.
     */
    private class ThreadDetailDataWrapper {
        ThreadHeader threadHeader;
        private ArrayListWithKey<Message> messages = new ArrayListWithKey<>();

        public ArrayListWithKey<Message> getMessages() {
            return messages;
        }

        public ThreadHeader getThreadHeader() {
            return threadHeader;
        }

        public void setThreadHeader(ThreadHeader threadHeader) {
            this.threadHeader = threadHeader;
        }
    }
}
