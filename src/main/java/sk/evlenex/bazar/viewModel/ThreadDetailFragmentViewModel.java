/*
 * Drives the screen for one conversation thread. It hands the shared ThreadDetailDataGrouper
 * singleton to the base class as its list data, marks the thread as read once on the first start,
 * and passes sending, resending and paging of messages to that grouper. The thread id must be set
 * through setThreadId or loadData(long) before a load or the read request, since both take the id
 * from the grouper. Server failures for unauthorized or blocked users become view calls, and other
 * failures go to the base class. A successful load pushes the conversation header to the view, and
 * onCreate restores the seen flag and the thread type that markThreadAsRead relies on.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.data.itemsList.ThreadDetailDataGrouper;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailFragment;
import sk.evlenex.bazar.interaction.messaging.adapterData.AttachmentAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.AttachmentsAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageType;
import sk.evlenex.bazar.viewModel.view.ThreadDetailFragmentView;
import sk.evlenex.isbase.model.Attachment;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.AdDetailRequest;
import sk.evlenex.isbase.rest.request.MarkThreadAsReadRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;
import sk.evlenex.isbase.util.Logger;

public class ThreadDetailFragmentViewModel extends
    AdBaseListViewModel<ThreadDetailFragmentView, LoadableItem> {

  /**
   * Set in initLoadableItems, and every other method reaches the grouper through this field, so it
   * stays null until the base class has called that hook.
   */
  private ThreadDetailDataGrouper threadSharedData;
  /**
   * Read from the 'threads_type' key in onCreate; it picks which App unread counter
   * markThreadAsRead decrements.
   */
  private int threadType;
  /**
   * Restored from 'conversation_detail_seen' in onCreate, so when that key holds true a recreated
   * screen neither marks the thread again nor decrements the counter again.
   */
  private boolean isSeen;

  @Override
  public void loadData() {
    super.loadData();
  }

  @Override
  public void onBindView(ThreadDetailFragmentView v) {
    super.onBindView(v);
    // Routes the grouper's callbacks to this view model each time a view is attached.
    adsData.setSimpleCallbackListener(getSimpleCallbackListener());
  }

  @Override
  public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
    // savedInstanceState must be non-null here; a missing 'threads_type' key reads as 0, which
    // selects the my-bazaar counter.
    isSeen = savedInstanceState.getBoolean("conversation_detail_seen", false);
    threadType = savedInstanceState.getInt("threads_type");
  }

  @Override
  protected LoadableItems<LoadableItem> initLoadableItems() {
    // The grouper comes from getInstance and is handed to the base class as its list data, so the
    // thread's messages live in that shared instance.
    threadSharedData = ThreadDetailDataGrouper.getInstance();
    return threadSharedData;
  }

  @Override
  public void onStart() {
    // The callback listener is set again before super.onStart, so the base class's start logic
    // already reports to this view model.
    adsData.setSimpleCallbackListener(getSimpleCallbackListener());

    super.onStart();

    // The flag is set before the request is sent, so later onStart calls repeat neither the
    // decrement nor the request, even if the request fails.
    if (!isSeen) {
      isSeen = true;
      markThreadAsRead();
    }
  }

  private void markThreadAsRead() {
    // The view and the local unread counter are updated right away, without waiting for the server
    // response.
    if (getView() != null) {
      getView().threadMarkedAsRead();
    }

    if (getApplicationContext() != null) {
      App app = (App) getApplicationContext();
      // 0 = my bazaar threads, 1 = my purchases threads
      switch (threadType) {
        case 0:
          app.decreaseMessagesMyBazarCount();
          break;
        case 1:
          app.decreaseMessagesMyPurchasesCount();
          break;
        default:
          break;
      }
    }

    fireMarkThreadRequest();
  }

  /**
   * Sends the request that marks the current thread as read on the server.
   */
  private void fireMarkThreadRequest() {
    // The thread id comes from the grouper, so setThreadId or loadData(long) must have run before
    // onStart.
    RetrofitManager<MarkThreadAsReadRequest.Result> manager =
        new RetrofitManager<>(
            new MarkThreadAsReadRequest(
                new MarkThreadAsReadRequest.Request(),
                threadSharedData.getConversationThreadId()));
    manager
        .execute(
            new SimpleRequestListener<MarkThreadAsReadRequest.Result>() {
              @Override
              public void onRequestFailure(Throwable throwable,
                                           MarkThreadAsReadRequest.Result result) {
                // A failure is only reported and logged; isSeen stays true and the request is not
                // retried.
                executeDefaultResponseToFailure(result, throwable);
                Logger.d(getLogTag(), "Thread read not permitted server error");
              }

              @Override
              public void onRequestSuccess(MarkThreadAsReadRequest.Result result) {
                Logger.d(getLogTag(), "Thread marked as read");
              }
            });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void sendMessage(String message) {
    // Sends a text-only message, passing null for the attachments.
    threadSharedData.sendMessage(message, null);
  }

  public void setThreadId(long threadId) {
    threadSharedData.setConversationThreadId(threadId);
  }

  public void loadData(long threadId) {
    // The id is set on the shared grouper before loading, so the base load fetches this thread.
    threadSharedData.setConversationThreadId(threadId);
    loadData();
  }

  public void sendMessage(ArrayList<SendInternalMessageRequest.Request.AttachmentArgument>
                              formattedAttachments) {
    // Sends an attachment-only message, with the empty string as its text.
    threadSharedData.sendMessage("", formattedAttachments);
  }

  /**
   * Rebuilds unsent items from the grouper's failed-send list. A message with non-empty text is
   * inserted at index 0, and the attachments from its stored request are appended at the end as a
   * separate item. For example, a failed message with empty text and two attachments yields one
   * attachments item and no text item.
   */
  public void addNotSendMessagesToAdapterIfExists() {
    for (MessageAdData msg : getNotSendMessages()) {
      if (!msg.getContent().equals("")) {
        threadSharedData.getItemList().add(0, msg);
      }
      SendInternalMessageRequest.Request search = msg.getSearch();

      if (search != null) {
        addAttachmentMessages(search.getAttachmentArguments(), search, msg.getIdMessage());
      }
    }
  }

  private void addAttachmentMessages(
      ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> attachmentArguments,
      SendInternalMessageRequest.Request onlySearchArgument, String id) {
    ArrayList<Attachment> attachments = new ArrayList<>();
    for (SendInternalMessageRequest.Request.AttachmentArgument argument : attachmentArguments) {
      attachments.add(Attachment.createFromAttachmentArgument(argument));
    }
    // The attachments item carries the message's id and is flagged as not added successfully.
    AttachmentsAdData data = new AttachmentsAdData(attachments, true, id);
    data.setAddedSuccessfully(false);
    threadSharedData.getItemList().add(data);
  }

  private void setSearchAndStatusToFirstAttachment(
      AttachmentAdData data,
      SendInternalMessageRequest.Request request) {
    data.setAddedSuccessfully(false);
    data.setFailureStatus(true);
    data.setSearch(request);
  }

  public ArrayList<MessageAdData> getNotSendMessages() {
    return threadSharedData.getNotSuccessfullySentMessagesList();
  }

  /**
   * Code 412: user data not authorized. Code 111: the user is blocked.
   *
   * @param responseCode Response code from server
   */
  @Override
  public void failure(int responseCode, Throwable throwable) {
    if (responseCode == ApiCodes.STATUS_UNSIGNED_USER) {
      if (getView() != null) {
        getView().onNotAuthorizedUserData();
      }
    } else if (responseCode == ApiCodes.STATUS_BLOCKED_COMMUNICATION) {
      // A blocked-communication code only sets the header's blocked flag. If no header is loaded,
      // nothing is shown and the base failure handling does not run either.
      if (threadSharedData.getConversationHeader() != null) {
        threadSharedData.getConversationHeader().setBlocked(true);
        if (getView() != null) {
          getView().updateConversationHeader(threadSharedData.getConversationHeader());
        }
      }
    } else {
      super.failure(responseCode, throwable);
    }
  }

  @Override
  public void success(List<LoadableItem> responseList) {
    // The base class handles the list first; after that the grouper's header, if present, is
    // pushed to the view.
    super.success(responseList);
    if (getView() != null) {
      if (threadSharedData.getConversationHeader() != null) {
        getView().updateConversationHeader(threadSharedData.getConversationHeader());
      } else {
        Logger.d(getLogTag(), "Thread Header is null, no update possible");
      }
    }
  }

  /**
   * Requests the messages that follow the message with the given id.
   *
   * @param id id of the message after which new messages are loaded
   */
  public void updateMessageListAfterId(String id) {
    threadSharedData.executeAddNewMessagesRequest(id);
  }

  public void resendMessage(MessageType messageType) {
    threadSharedData.resendMessage(messageType);
  }

  /**
   * Fetches the ad with the given id and hands its first advertisement to the callback. On failure
   * the callback still gets the first ad when the code is STATUS_EMPTY_RESULT and the list is
   * non-empty. Any other failure leaves the callback uncalled.
   */
  public void requestRateUser(long adId,
                              final ThreadDetailFragment.onRequestRatingCallback callback) {
    RetrofitManager<AdDetailRequest.Result> manager = new RetrofitManager<>(
        new AdDetailRequest(adId));
    manager.execute(new SimpleRequestListener<AdDetailRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable throwable, AdDetailRequest.Result result) {
        if (result != null && result.getData() != null) {
          if (result.getCode() == ApiCodes.STATUS_EMPTY_RESULT && !result.getData()
              .getAdvertisements()
              .isEmpty()) {
            callback
                .onSuccess(
                    result.getData().getAdvertisements().get(0));
          }
        }
      }

      @Override
      public void onRequestSuccess(AdDetailRequest.Result result) {
        if (result.getData() != null) {
          callback.onSuccess(
              result.getData().getAdvertisements().get(0));
        }
      }
    });
  }

  public void onBannerClicked(Long adId) {
    getView().openAdsDetailOfAd(adId);
  }
}
