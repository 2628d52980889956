/*
 * Keeps the ordered list of rows for one conversation thread: message rows and attachment-group
 * rows, built from pages that ThreadDetailData loads and from messages the user sends.
 * ThreadDetailData is given two callbacks. The extended callback merges loaded messages into
 * dataSet and recomputes each row's succeeding flag. The plain callback passes dataSet, rather
 * than the raw page, on to the view callback. Sending first adds local rows in a pending state and
 * fires a request. OnSendMessageListener then marks those rows as sent or failed, and keeps failed
 * messages in a stack keyed by the conversation thread id. The view callback must be set with
 * setSimpleCallbackListener before sending or receiving responses, because several paths call it
 * without a null check.
 */
package sk.evlenex.bazar.data.itemsList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import androidx.collection.LongSparseArray;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.bazar.data.SimpleCallbackExtended;
import sk.evlenex.bazar.data.itemsList.dataStructure.ArrayListWithKey;
import sk.evlenex.bazar.interaction.messaging.adapterData.AttachmentAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.AttachmentsAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageType;
import sk.evlenex.isbase.model.Attachment;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.Message;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;
import sk.evlenex.isbase.rest.request.SingleConversationRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

/**
 * This is class, which manipulate with loading data from server for conversation detail
 * see method executeAddNewMessagesRequest or sendMessage, to see how it works
 */
public class ThreadDetailDataGrouper implements LoadableItems<LoadableItem> {

    /**
     * Request object shared across sends. An attachment send fills in the current object, while a
     * text-only send and resendMessage replace it with a new one.
     */
    private SendInternalMessageRequest.Request messageRequest;
    /**
     * Owns paging, search model, header and thread id; most interface methods here simply delegate
     * to it.
     */
    private ThreadDetailData threadDetailData;
    /**
     * Built once in the constructor around dataSet and handed to threadDetailData, so loaded pages
     * land in this instance's rows.
     */
    private SimpleCallbackExtended<Message> messageSimpleCallbackExtended;
    /**
     * The single view callback, set by setSimpleCallbackListener; sendMessage,
     * OnNewMessagesCameListener and onRequestFailure call it without a null check.
     */
    private SimpleCallback<LoadableItem> simpleCallback;
    private ArrayListWithKey<LoadableItem> dataSet;
    /**
     * Per-thread lists of messages whose send failed, keyed by conversation thread id and created
     * lazily. getInstance clears only dataSet, so these lists persist across calls.
     */
    private LongSparseArray<ArrayList<MessageAdData>> notSuccessfullySentMessagesHashMap;

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static ThreadDetailDataGrouper ourInstance;

    /**
     * Registered view callbacks, created lazily; addSimpleCallbackListener rejects null and
     * duplicate entries.
     */
    protected List<SimpleCallback<LoadableItem>> simpleCallbackListeners;

    /**
     * dataSet must exist before initSimpleCallbackExtended captures it, and the callback must be
     * handed to threadDetailData before any page loads, or loaded messages would not reach these
     * rows.
     */
    public ThreadDetailDataGrouper() {
        threadDetailData = new ThreadDetailData();
        dataSet = new ArrayListWithKey<>();
        messageSimpleCallbackExtended = initSimpleCallbackExtended(dataSet);
        threadDetailData.setSimpleCallbackExtended(messageSimpleCallbackExtended);
        notSuccessfullySentMessagesHashMap = new LongSparseArray<>();
        messageRequest = new SendInternalMessageRequest.Request();
    }

    /**
     * Adds attachments of a message to the data set
     * @param tempAttachments list of attachments
     * @param messageId id of a message
     */
    private void addAttachmentMessages(ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> tempAttachments, String messageId) {
        // Each AttachmentArgument is turned into an Attachment. The group row starts as not added;
        // onRequestSuccess later marks it added once a row is found under the concatenated file
        // names of the returned attachments.
        ArrayList<Attachment> attachments = new ArrayList<>();
        for (SendInternalMessageRequest.Request.AttachmentArgument argument : tempAttachments) {
            attachments.add(Attachment.createFromAttachmentArgument(argument));
        }
        AttachmentsAdData attachmentsAdData = new AttachmentsAdData(attachments, true, messageId);
        attachmentsAdData.setAddedSuccessfully(false);
        dataSet.add(attachmentsAdData);
    }

    /**
     * Adds new message to the data set
     * @param message message to be added
     */
    private void addNewSentMessage(MessageAdData message) {
        dataSet.add(message);
    }

    /**
     * Creates a local message owned by the user, with a random id, not yet sent
     * @param currentTextMessage current message
     * @return created message
     */
    private MessageAdData createLocalMessage(String currentTextMessage) {
        // The id is a random long written in decimal, for example "-5" for a draw of -5. It stays
        // local until a successful send replaces it with the server's message id.
        Random random = new Random();
        String idMessage = String.valueOf((random.nextLong()));
        // The timestamp is the current time formatted by getDate. The row is owned by the user,
        // hides its arrive time, is not yet added and is marked as sent from this device.
        MessageAdData message = new MessageAdData("", idMessage, true, true, getDate(System.currentTimeMillis()), currentTextMessage);
        message.setMessageOwner(true);
        message.setArriveTimeIsVisible(false);
        message.setAddedSuccessfully(false);
        message.setSendFromDevice(true);
        return message;
    }

    /**
     * Formats day, month, hour and minute without a year in the default time zone, so 5 March at
     * 14:07 becomes "05.03 14:07". A new formatter is built on each call.
     */
    private String getDate(long l) {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM HH:mm");
        return dateFormat.format(l);
    }

    /**
     * Every call clears dataSet, even when the instance already exists, so each caller starts with
     * no rows. The thread id, callbacks and failed-message stacks are kept.
     */
    public static ThreadDetailDataGrouper getInstance() {
        if (ourInstance == null) {
            ourInstance = new ThreadDetailDataGrouper();
        }
        ourInstance.dataSet.clear();
        return ourInstance;
    }

    private ArrayListWithKey<Message> getMessagesWithKey() {
        return threadDetailData.getMessagesWithKey();
    }

    /**
     * insertPosition is 0 and is never changed in the shown code, so history messages are always
     * inserted at the front.
     */
    private SimpleCallbackExtended<Message> initSimpleCallbackExtended(final ArrayListWithKey<LoadableItem> dataSet) {
        return new SimpleCallbackExtended<Message>() {

            int insertPosition = 0;

            @Override
            public void onPageLoadedEndOfTheList(List<Message> messages) {
                // Appends each message not yet keyed in dataSet, followed by its attachment group
                // when attachments are non-null. For example, A without attachments and B with
                // attachments add A, B, B's attachments.
                for (int i = 0; i < messages.size(); i++) {
                    Message message = messages.get(i);
                    if (!dataSet.existObjectWithKey(message.getUniqueId())) {
                        dataSet.add(new MessageAdData(message));
                        if (message.getAttachments() != null) {
                            dataSet.add(new AttachmentsAdData(message.getAttachments(), message.isMessageOwner(), message.getIdMessage()));
                        }
                    }
                }
                // Flags are recomputed for the whole list, because new rows change which row
                // precedes which.
                setSucceedingStateToDataset(dataSet);
            }

            @Override
            public void onPageLoadedToHistory(List<Message> messages) {
                // Each new message goes to index 0, so a page [m1, m2] ends up as m2, m1 at the
                // front. Message content must be non-null for the equals check.
                for (int i = 0; i < messages.size(); i++) {
                    Message message = messages.get(i);
                    if (!dataSet.existObjectWithKey(message.getUniqueId())) {
                        int index = 1;
                        // When the text is non-empty, the message row takes index 0 and its
                        // attachments go to index 1, just after it. When the text is empty, no
                        // message row is added and the attachments take index 0.
                        if (!message.getContent().equals("")) {
                            dataSet.add(insertPosition, new MessageAdData(message));
                        } else {
                            index = 0;
                            Logger.d(App.getLogTag(), "Content of the message is empty");
                        }
                        if (message.getAttachments() != null) {
                            dataSet.add(index, new AttachmentsAdData(message.getAttachments(), message.isMessageOwner(), message.getIdMessage()));
                        }
                    }
                }
                setSucceedingStateToDataset(dataSet);
            }

            // Header loads are ignored by this callback.
            @Override
            public void onBannerLoaded(ThreadDetailData.ThreadHeader threadHeader) {

            }
        };
    }

    /**
     * Method, which initialize listener forwarding results of the thread data to the given callback
     */
    private SimpleCallback<Message> initSimpleCallbackListener(final SimpleCallback<LoadableItem> simpleCallback) {

        // Each method forwards only when the captured callback is non-null. The success methods
        // ignore the raw message list and report the whole dataSet.
        return new SimpleCallback<Message>() {

            @Override
            public void emptyResultData(String emptyText, String icon, String buttonLabel) {
                if (simpleCallback != null) {
                    simpleCallback.emptyResultData(emptyText, icon, buttonLabel);
                }
            }

            @Override
            public void failure(int errorCode, Throwable error) {
                if (simpleCallback != null) {
                    simpleCallback.failure(errorCode, error);
                }
            }

            @Override
            public void refreshSuccess(List<Message> resultData) {
                if (simpleCallback != null) {
                    simpleCallback.refreshSuccess(dataSet);
                }
            }

            @Override
            public void success(List<Message> resultData) {
                if (simpleCallback != null) {
                    simpleCallback.success(dataSet);
                }
            }
        };
    }

    /**
     * Duplicates are detected with contains, that is, by equals; null and duplicate callbacks are
     * only logged.
     */
    @Override
    public void addSimpleCallbackListener(final SimpleCallback<LoadableItem> simpleCallback) {
        if (simpleCallback != null) {
            if (simpleCallbackListeners == null) {
                simpleCallbackListeners = new ArrayList<>();
            }
            if (!simpleCallbackListeners.contains(simpleCallback)) {
                simpleCallbackListeners.add(simpleCallback);
            } else {
                Logger.d(App.getLogTag(), "Listener already registered for this object, duplicate not allowed");
                Logger.d(App.getLogTag(), "Number of listener in class: " + simpleCallbackListeners.size());
            }
        } else {
            Logger.d(App.getLogTag(), "Adding null callback is not allowed");
        }
    }

    /**
     * Keeps the input order and drops messages whose identifier is already keyed in
     * threadDetailData. For example, ids 5, 6 and 7 with 6 already known give 5 and 7.
     */
    private List<Message> removeRedundantDataFromList(List<Message> newValues, ArrayListWithKey<Message> messageArrayListWithKey) {
        List<Message> addedValues = new ArrayList<>();
        for (Message newValue : newValues) {
            if (!messageArrayListWithKey.existObjectWithKey(newValue.getIdentifier())) {
                addedValues.add(newValue);
            }
        }
        return addedValues;
    }

    /**
     * The lookup key is the concatenation of all file names, so "a.jpg" and "b.png" give
     * "a.jpgb.png". When a matching row is an AttachmentsAdData, it takes the server's attachment
     * list and is marked added.
     */
    private void setAttachmentsAddedSuccessfully(ArrayList<Attachment> attachments) {
        Iterator<Attachment> iterator = attachments.iterator();
        String searchValue = "";
        while (iterator.hasNext()) {
            Attachment attachment = iterator.next();
            searchValue += attachment.getFileName();
        }
        LoadableItem item = getItem(searchValue);
        if (item != null) {
            if (item instanceof AttachmentsAdData) {
                AttachmentsAdData attachmentsAdData = (AttachmentsAdData) item;
                attachmentsAdData.setAttachments(attachments);
                attachmentsAdData.setAddedSuccessfully(true);
            }
        }
    }

    /**
     * Looks up the row keyed by the first argument's original file name and expects the
     * single-attachment type AttachmentAdData. That row is marked failed and given the message's
     * request so that it can be resent. A missing row fails the instanceof check and is only
     * logged.
     */
    private void setSearchAndStatusToFirstAttachment(MessageAdData message) {
        ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> arguments = message.getSearch().getAttachmentArguments();
        if (!arguments.isEmpty()) {
            LoadableItem item = getItem(arguments.get(0).getOriginalFileName());
            if (item instanceof AttachmentAdData) {
                AttachmentAdData attachmentAdData = (AttachmentAdData) item;
                attachmentAdData.setAddedSuccessfully(false);
                attachmentAdData.setFailureStatus(true);
                attachmentAdData.setSearch(message.getSearch());
            } else {
                Logger.d(App.getLogTag(), "Wrong type found, not possible to cast");
            }
        } else {
            Logger.d(App.getLogTag(), "Arraylist argument is empty, it should not happen");
        }
    }

    /**
     * A message row is succeeding when the row before it is also a message of the same owner side.
     * Rows [mine, mine, theirs, theirs] get false, true, false, true. Rows that are not
     * MessageType are left unchanged, and a non-message predecessor yields false.
     */
    private void setSucceedingState(int position, List<LoadableItem> resultData) {
        if (resultData.get(position) instanceof MessageType) {
            MessageType currentMessage = (MessageType) resultData.get(position);
            MessageType previousMessage = null;
            if (isPositionInBounds(position, resultData.size())) {
                if (resultData.get(position - 1) instanceof MessageType) {
                    previousMessage = (MessageType) resultData.get(position - 1);
                }
            }
            if (currentMessage.isMessageOwner()) {
                if ((position > 0 && previousMessage != null && previousMessage.isMessageOwner())) {
                    currentMessage.setSucceeding(true);
                } else {
                    currentMessage.setSucceeding(false);
                }
            } else {
                if ((position > 0 && previousMessage != null && !previousMessage.isMessageOwner())) {
                    currentMessage.setSucceeding(true);
                } else {
                    currentMessage.setSucceeding(false);
                }
            }
        }

    }

    /**
     * True only when the previous index is between 0 and listSize - 1. At position 0 no
     * previous item is consulted, so that row is never marked succeeding.
     */
    private boolean isPositionInBounds(int position, int listSize) {
        int previousPosition = position - 1;
        return (previousPosition >= 0) && previousPosition < listSize;
    }

    /**
     * The size is read once; setSucceedingState does not change the list.
     */
    private void setSucceedingStateToDataset(final List<LoadableItem> resultData) {
        int dataSetSize = resultData.size();
        for (int i = 0; i < dataSetSize; i++) {
            setSucceedingState(i, resultData);
        }
    }

    @Override
    public void clearDataSet() {
        // Clears only the rows; the thread id and the failed-message stacks stay.
        dataSet.clear();
    }

    /**
     * Requests messages of the conversation from server and appends those not loaded yet
     */
    public void executeAddNewMessagesRequest(String currentTextMessage) {
        // The access data is refreshed before the request is executed. The response is handled by
        // OnNewMessagesCameListener, which appends only messages that are not already known.
        SingleConversationRequest.Request request = new SingleConversationRequest.Request(0, currentTextMessage);
        request.refreshAccessData();
        new RetrofitManager<>(new SingleConversationRequest(request, getConversationThreadId()))
                .execute(new OnNewMessagesCameListener());
    }

    public ThreadDetailData.ThreadHeader getConversationHeader() {
        return threadDetailData.getConversationHeader();
    }

    public Long getConversationThreadId() {
        return threadDetailData.getConversationThreadId();
    }

    @Override
    public int getCountOfLoadedPages() {
        return threadDetailData.getCountOfLoadedPages();
    }

    @Override
    public int getDataSetSize() {
        // Counts distinct message ids across message rows and attachment-group rows. A message and
        // its attachment group share an id, so rows [msg "7", attachments of "7", msg "8"] count
        // as 2.
        HashSet<String> length = new HashSet<>();
        for (LoadableItem loadableItem : dataSet) {
            if (loadableItem instanceof MessageAdData) {
                length.add(((MessageAdData) loadableItem).getIdMessage());
            } else if (loadableItem instanceof AttachmentsAdData) {
                length.add(((AttachmentsAdData) loadableItem).getMessageId());
            }
        }
        return length.size();
    }

    @Override
    public LoadableItem getItem(LoadableItem uniqueId) {
        return dataSet.get(uniqueId);
    }

    @Override
    public ArrayList<LoadableItem> getItemList() {
        return dataSet;
    }

    @Override
    public ArrayList<LoadableItem> getItemListForLastLoadedPage() {
        return getItemListForPage(getCountOfLoadedPages());
    }

    /**
     * Page n covers indexes from limit*(n-1) up to limit*n, clipped to the list size. With a limit
     * of 20, page 3 and 45 rows, this gives indexes 40 to 44. With 30 rows, fromIndex is pulled
     * down to 30 and the result is empty. Pages start at 1: with page 0, fromIndex is negative and
     * the first get fails.
     */
    @Override
    public ArrayList<LoadableItem> getItemListForPage(int currentSearchPage) {
        ArrayList<LoadableItem> arrayList = new ArrayList<>();
        int toIndex = getPageLimit() * currentSearchPage;
        int fromIndex = toIndex - getPageLimit();
        if (getItemList().size() < toIndex) {
            toIndex = getItemList().size();
            if (fromIndex > toIndex) {
                fromIndex = toIndex;
            }
        }
        if (toIndex - fromIndex > getPageLimit()) {
            throw new RuntimeException("Page for search result is greater then ads list!" +
                    " List size is: " + getItemList().size() +
                    " current page is: " + currentSearchPage +
                    " ad limit is: " + getPageLimit());
        }
        for (int i = fromIndex; i < toIndex; i++) {
            arrayList.add(getItemList().get(i));
        }
        return arrayList;

    }

    public ArrayList<MessageAdData> getNotSuccessfullySentMessagesList() {
        // Returns the stored list itself, so changes to it affect the stack. When no list is
        // stored for the thread, a new unstored empty list is returned.
        ArrayList<MessageAdData> arrayList = notSuccessfullySentMessagesHashMap.get(getConversationThreadId());
        if (arrayList == null) {
            return new ArrayList<>();
        } else {
            return arrayList;
        }
    }

    @Override
    public int getPageLimit() {
        return threadDetailData.getPageLimit();
    }

    @Override
    public SimpleSearch getSearchModel() {
        return threadDetailData.getSearchModel();
    }

    @Override
    public int getTotalItemCount() {
        return threadDetailData.getTotalItemCount();
    }

    @Override
    public boolean hasMoreItems() {
        return threadDetailData.hasMoreItems();
    }

    @Override
    public void loadItems() {
        threadDetailData.loadItems();
    }

    @Override
    public void loadNextPage() {
        threadDetailData.loadNextPage();
    }

    @Override
    public void onRefreshData() {
        threadDetailData.onRefreshData();
    }

    @Override
    public void removeAdsData() {
        threadDetailData.removeAdsData();
    }

    @Override
    public void removeItem(LoadableItem adData) {
        // Removes a row from dataSet; removeItemByUniqueId acts on threadDetailData instead and
        // does not touch these rows.
        dataSet.removeItem(adData);
    }

    @Override
    public int removeItemByUniqueId(String id) {
        return threadDetailData.removeItemByUniqueId(id);
    }

    @Override
    public void removeLoadMoreCallback() {
        threadDetailData.removeLoadMoreCallback();
    }

    /**
     * A text message is removed by equals. An empty-text (attachment-only) message is matched
     * through the server response instead. When the local and returned attachment counts are
     * equal, every stacked message whose first attachment's original name equals any returned file
     * name is removed. A count mismatch is only logged. The response's data and its attachment
     * list must be non-null on the empty-text path.
     */
    public void removeMessageFromUnsuccessfullysentStackIfThere(MessageAdData tempMessage, SendInternalMessageRequest.Result response) {
        if (tempMessage != null) {
            ArrayList<MessageAdData> list = notSuccessfullySentMessagesHashMap.get(getConversationThreadId());
            if (list != null && !list.isEmpty()) {
                if (tempMessage.getContent().equals("")) {
                    SendInternalMessageRequest.Request temp = tempMessage.getSearch();
                    if (temp != null) {
                        int localSize = temp.getAttachmentArguments().size();
                        ArrayList<Attachment> attachments = response.getData().getAttachments();
                        int remoteSize = attachments.size();
                        ArrayList<MessageAdData> toBeRemovedDataIds = new ArrayList<>();
                        if (localSize == remoteSize) {
                            for (MessageAdData message : list) {
                                if (message.getSearch() != null && !message.getSearch().getAttachmentArguments().isEmpty()) {
                                    String localName = message.getSearch().getAttachmentArguments().get(0).getOriginalFileName();
                                    for (Attachment attachment : attachments) {
                                        if (attachment.getFileName().equals(localName)) {
                                            toBeRemovedDataIds.add(message);
                                            break;
                                        }
                                    }
                                } else {
                                    Logger.d(App.getLogTag(), "No attachment by removing, it should not be possible");
                                }
                            }
                            // Matches are collected first and removed afterwards, because removing
                            // from list while iterating over it would throw
                            // ConcurrentModificationException.
                            list.removeAll(toBeRemovedDataIds);
                        } else {
                            Logger.i(App.getLogTag(), "Received message has not same count of attachment as local message has, Local size: " + localSize + " ,responce size : " + remoteSize);
                        }
                    }
                } else {
                    list.remove(tempMessage);
                }
            }
        }
    }

    @Override
    public void removeOnLoadListener() {
        threadDetailData.removeOnLoadListener();
    }

    @Override
    public void removeSimpleCallbackListener(SimpleCallback<LoadableItem> tempCallback) {
        if (simpleCallbackListeners != null) {
            simpleCallbackListeners.remove(tempCallback);
        }
    }

    /**
     * A text row resends its own content through a fresh request. An attachment row builds a
     * new empty-text local message and uses the request stored with that row.
     */
    public void resendMessage(MessageType data) {
        // Looks up the stored row by the given row's unique id. A message row is resent with its
        // text only, in a fresh request, so no attachments go with it.
        LoadableItem localObj = getItem(data.getUniqueId());
        MessageAdData message = null;
        if (localObj != null) {
            if (localObj instanceof MessageAdData) {
                message = (MessageAdData) localObj;
                messageRequest = new SendInternalMessageRequest.Request();
                messageRequest.setMessage(message.getContent());
            } else if (localObj instanceof AttachmentAdData) {
                // For an attachment row, the new local message is not added to dataSet. When the
                // row carries no request, messageRequest keeps whatever the last send left in it.
                message = createLocalMessage("");
                if (data.getSearch() != null) {
                    message.setSearch(data.getSearch());
                    messageRequest = data.getSearch();
                    Logger.d(App.getLogTag(), "Search is set from messageType");
                } else {
                    Logger.d(App.getLogTag(), "Search is null");
                }
            }
        }
        // Rows of any other type, or missing rows, are not resent.
        if (message == null) {
            Logger.d(App.getLogTag(), "Message to resend not found");
            return;
        }
        sendMessage(messageRequest, new OnSendMessageListener(message));
    }

    /**
     * Appends to the current thread's list and creates the list on first use. Duplicates are not
     * checked here; onRequestFailure checks contains before calling this.
     */
    public void saveMessageToUnsuccessfullySentStack(MessageAdData messageAdData) {
        ArrayList<MessageAdData> tempArrayList = notSuccessfullySentMessagesHashMap.get(getConversationThreadId());
        if (tempArrayList == null) {
            tempArrayList = new ArrayList<>();
            tempArrayList.add(messageAdData);
            notSuccessfullySentMessagesHashMap.put(getConversationThreadId(), tempArrayList);
        } else {
            tempArrayList.add(messageAdData);
        }
    }

    public void sendMessage(String currentTextMessage, ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> attachments) {
        // With attachments, the request is sent without checking the network. The text row is
        // shown only when the text is non-empty, but the attachment group row is always added. The
        // view is notified at once with the rows still pending.
        if (attachments != null) {
            MessageAdData message = createLocalMessage(currentTextMessage);
            message.setAddedSuccessfully(false);
            // This message's search points to the same object as messageRequest until a text-only
            // send replaces it.
            messageRequest.setMessage(currentTextMessage);
            messageRequest.setAttachmentArguments(attachments);
            message.setSearch(messageRequest);
            message.setFailureStatus(false);
            if (!message.getContent().equals("")) {
                addNewSentMessage(message);
            } else {
                Logger.d(App.getLogTag(), "Text is empty message is not depicted");
            }
            addAttachmentMessages(attachments, message.getIdMessage());
            sendMessage(messageRequest, new OnSendMessageListener(message));
            // This reports the pending rows before any response arrives; the send listener reports
            // again later.
            simpleCallback.success(dataSet);
        } else {
            MessageAdData message = createLocalMessage(currentTextMessage);
            message.setAddedSuccessfully(false);
            // Without a network no request is made: the message is shown as failed and stacked so
            // that it can be resent later. In both cases the row is added to the list and the view
            // is notified.
            if (Utils.isNetworkAvailable()) {
                // A fresh request, so no earlier message's attachments go with this text.
                messageRequest = new SendInternalMessageRequest.Request();
                messageRequest.setMessage(currentTextMessage);
                sendMessage(messageRequest, new OnSendMessageListener(message));
                message.setFailureStatus(false);
            } else {
                message.setFailureStatus(true);
                saveMessageToUnsuccessfullySentStack(message);
            }
            addNewSentMessage(message);
            simpleCallback.success(dataSet);
        }
    }

    /**
     *
     * @param request Request to be send within a call
     * @param callback Listener of the response from server
     */
    private void sendMessage(SendInternalMessageRequest.Request request, OnSendMessageListener callback) {
        // Sends to the current conversation thread id; the given listener receives the response.
        new RetrofitManager<>(new SendInternalMessageRequest(request, getConversationThreadId()))
                .execute(callback);
    }

    public void setConversationThreadId(Long conversationThreadId) {
        // The thread id also selects which failed-message stack the getters and savers use.
        threadDetailData.setConversationThreadId(conversationThreadId);
    }

    @Override
    public void setSearchModel(SimpleSearch search) {
        threadDetailData.setSearchModel(search);
    }

    @Override
    public void setSimpleCallbackListener(final SimpleCallback<LoadableItem> simpleCallback) {
        // Calling this again replaces the view callback and the wrapper given to threadDetailData.
        // The old callback stays in simpleCallbackListeners unless it is removed.
        this.simpleCallback = simpleCallback;
        addSimpleCallbackListener(simpleCallback);
        threadDetailData.setSimpleCallbackListener(initSimpleCallbackListener(simpleCallback));
    }

    @Override
    public LoadableItem getItem(String uniqueId) {
        return dataSet.get(uniqueId);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback infScrollCallback) {
        threadDetailData.loadNextPage(infScrollCallback);
    }

    @Override
    public int removeItemByUniqueId(long id) {
        return threadDetailData.removeItemByUniqueId(id);
    }

    /**
     * infScrollCallback belongs to the base listener class; it is notified when a response arrives
     * without data.
     */
    private class OnNewMessagesCameListener extends SimpleRequestListenerInfScroll<SingleConversationRequest.Result> {


        public OnNewMessagesCameListener() {
        }

        @Override
        public void onRequestFailure(Throwable throwable, SingleConversationRequest.Result errorResponse) {
            super.onRequestFailure(throwable, errorResponse);
        }

        @Override
        public void onRequestSuccess(SingleConversationRequest.Result response) {
            // With data, the base class handles the response first. Messages already known to
            // threadDetailData are dropped, the rest are appended through the extended callback,
            // and the view gets the full row list.
            if (response.getData() != null) {
                super.onRequestSuccess(response);
                List<Message> tempMessages = response.getData().getMessages();
                ArrayListWithKey<Message> messagesWithKey = getMessagesWithKey();
                tempMessages = removeRedundantDataFromList(tempMessages, messagesWithKey);
                if (messageSimpleCallbackExtended != null) {
                    messageSimpleCallbackExtended.onPageLoadedEndOfTheList(tempMessages);
                }
                simpleCallback.success(getItemList());
            } else {
                if (infScrollCallback != null) {
                    infScrollCallback.onLoadMoreFailed();
                }
                Logger.i(App.getLogTag(), "response.getData() is null");
            }
        }
    }

    private class OnSendMessageListener extends SimpleRequestListener<SendInternalMessageRequest.Result> {

        private MessageAdData message;

        public OnSendMessageListener(MessageAdData message) {
            super();
            this.message = message;
        }

        /**
         * Marks the stored row as failed. When the message carries attachment arguments, the first
         * attachment row is also marked failed. The view then gets the failure and a redraw, and
         * the message is stacked once. errorResponse must be non-null because its code is read.
         */
        @Override
        public void onRequestFailure(Throwable throwable, SendInternalMessageRequest.Result errorResponse) {
            super.onRequestFailure(throwable, errorResponse);
            LoadableItem loadableItem = getItem(message.getUniqueId());
            if (loadableItem instanceof MessageType) {
                MessageType temp = (MessageType) loadableItem;
                temp.setAddedSuccessfully(false);
                temp.setFailureStatus(true);
            }
            SendInternalMessageRequest.Request temp = message.getSearch();
            if (temp != null) {
                if (temp.getAttachmentArguments() != null) {
                    setSearchAndStatusToFirstAttachment(message);
                } else {
                    Logger.d(App.getLogTag(), "search on failure, is null");
                }
            }
            simpleCallback.failure(errorResponse.getCode(), throwable);
            simpleCallback.success(getItemList());
            if (!getNotSuccessfullySentMessagesList().contains(message)) {
                saveMessageToUnsuccessfullySentStack(message);
            }
        }

        @Override
        public void onRequestSuccess(SendInternalMessageRequest.Result response) {
            if (response.getData() != null) {
                // The message leaves the failed stack whenever data is present, even when the code
                // is not 0. Only code 0 updates the rows and the header.
                removeMessageFromUnsuccessfullysentStackIfThere(message, response);
                if (response.getCode() == 0) {
                    LoadableItem loadableItem = getItem(message.getUniqueId());
                    if (loadableItem instanceof MessageAdData) {
                        MessageAdData temp = (MessageAdData) loadableItem;
                        temp.setFailureStatus(false);
                        temp.setAddedSuccessfully(true);
                        // Replaces the random local id from createLocalMessage with the server's
                        // message id.
                        temp.setIdMessage(response.getData().getMessageId());
                    }
                    ArrayList<Attachment> attachments = response.getData().getAttachments();
                    if (attachments != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Attachment attachment : attachments) {
                            stringBuilder.append(attachment.getFileName());
                        }
                        // The key is built the same way as in setAttachmentsAddedSuccessfully, by
                        // concatenating every returned file name in order.
                        loadableItem = getItem(stringBuilder.toString());
                        if (loadableItem != null) {
                            if (loadableItem instanceof AttachmentsAdData) {
                                AttachmentsAdData attachmentsAdData = (AttachmentsAdData) loadableItem;
                                attachmentsAdData.setAttachments(attachments);
                                attachmentsAdData.setAddedSuccessfully(true);
                            }
                        }
                    }
                    ThreadDetailData.ThreadHeader temp = threadDetailData.getConversationHeader();
                    if (temp != null) {
                        // A successful send marks the conversation as not blocked on either side.
                        temp.setBlocked(false);
                        temp.setBlockedByLoggedUser(false);
                    } else {
                        Logger.d(App.getLogTag(), "conversation header is null");
                    }
                    if (simpleCallback != null) {
                        simpleCallback.success(getItemList());
                    } else {
                        Logger.d(App.getLogTag(), "View does not exist");
                    }
                }
            } else {
                Logger.i(App.getLogTag(), "Items not null");
                Logger.e(new Logger.LoggerException(App.getLogTag(), "response.getData() is null"));
            }
            // Runs on every success response, including one without data, so the message no longer
            // holds its request after the server answers.
            message.clearSearch();
        }
    }

}
