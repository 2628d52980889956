/*
 * Backs a list of conversation thread previews for one thread type and carries out bulk actions on
 * them. The constructor gathers the incoming, outgoing and removed thread singletons, so block and
 * unblock results reach a preview in whichever list holds it. Selection lives in a map keyed by
 * thread id that onBindView creates, so the selection methods need a bound view first. Each action
 * goes through ThreadManipulationManager. On success the listener edits adsData and hands the
 * updated list to the view, while failures go to the default failure handling. A snapshot of the
 * unread count lets the fragment detect changes between loads.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.BaseLoadableItems;
import sk.evlenex.bazar.data.itemsList.BaseThreadsData;
import sk.evlenex.bazar.data.itemsList.IncomingThreadsData;
import sk.evlenex.bazar.data.itemsList.OutcomingThreadsData;
import sk.evlenex.bazar.data.itemsList.RemovedThreadsData;
import sk.evlenex.bazar.interaction.messaging.ThreadManipulationManager;
import sk.evlenex.bazar.viewModel.view.ThreadsFragmentView;
import sk.evlenex.isbase.model.ThreadPreview;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.BlockUserRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadFromTrashRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadRequest;
import sk.evlenex.isbase.rest.request.RestoreThreadRequest;
import sk.evlenex.isbase.rest.request.UnblockUserRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * This ViewModel is responsible for:
 * <ul>
 * <li>keeping the type of the threads fragment.</li>
 * <li>checking the count of messages in order to know whether it has changed.</li>
 * <li>{@link ThreadsFragmentViewModel#removeThreads(List, long, boolean)} for moving threads to
 * the removed folder</li>
 * <li>{@link ThreadsFragmentViewModel#removeFromTrash(List)} for permanent removal of threads from
 * the removed folder</li>
 * <li>{@link ThreadsFragmentViewModel#restoreThreadFromTrash(long, boolean)} for restoring a thread
 * from the removed folder</li>
 * <li>{@link ThreadsFragmentViewModel#blockUser(ThreadPreview, boolean)} and
 * {@link ThreadsFragmentViewModel#unblockUser(ThreadPreview, boolean)} for blocking and unblocking
 * users</li>
 * </ul>
 */
public class ThreadsFragmentViewModel extends
    AdBaseListViewModel<ThreadsFragmentView<ThreadPreview>, ThreadPreview> {

  /**
   * Unread count seen at the last check. hasMessagesCountChanged compares against it, and each
   * successful load refreshes it.
   */
  private int oldMessageCount = 0;

  private BaseThreadsData incomingThreadsData;
  private BaseThreadsData outcomingThreadsData;
  private BaseThreadsData removedThreadsData;
  /**
   * Holds the incoming, outgoing and removed lists in that order; blockUser and unblockUser walk
   * all three.
   */
  private BaseThreadsData[] threadsDatas;

  /**
   * Selected previews keyed by thread id, so each thread is held at most once; the map is null
   * until onBindView.
   */
  private HashMap<Long, ThreadPreview> selectedHashMap;

  /**
   * Read from the 'threads_type' key in onCreate; it picks which App counter the count methods
   * read.
   */
  private int threadType;

  public ThreadsFragmentViewModel() {
    incomingThreadsData = IncomingThreadsData.getInstance();
    outcomingThreadsData = OutcomingThreadsData.getInstance();
    removedThreadsData = RemovedThreadsData.getInstance();

    threadsDatas = new BaseThreadsData[]{incomingThreadsData, outcomingThreadsData, removedThreadsData};
  }

  /**
   * Snapshots the counter for the current type; for any type other than 0 or 1 the old value
   * stays.
   */
  public void updateOldMessagesCount() {
    App app = (App) (App.getAppContext());
    if (app != null) {
      // 0 = my bazaar threads, 1 = my purchases threads
      switch (threadType) {
        case 0:
          oldMessageCount = app.getMessagesMyBazarCount();
          break;

        case 1:
          oldMessageCount = app.getMessagesMyPurchasesCount();
          break;
        default:
          break;
      }
    }
  }

  // Check old message count with new one

  public boolean hasMessagesCountChanged() {
    App app = (App) getApplicationContext();
    if (app != null) {
      switch (threadType) {
        case 0:
          int newMyBazarCount = app.getMessagesMyBazarCount();

          boolean myBazarChanged = oldMessageCount != newMyBazarCount;

          oldMessageCount = newMyBazarCount;

          return myBazarChanged;
        case 1:
          int newMyPurchasesCount = app.getMessagesMyPurchasesCount();
          boolean myPurchasesChanged = oldMessageCount != newMyPurchasesCount;

          oldMessageCount = newMyPurchasesCount;

          return myPurchasesChanged;
      }
    }
    return false;
  }

  public int getSelectedAdCount() {
    // Before the first bind the map is null, and the count is 0.
    if (selectedHashMap != null) {
      return selectedHashMap.size();
    } else {
      return 0;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
    // A missing key reads as 0, the my-bazaar type; savedInstanceState must be non-null here.
    threadType = savedInstanceState.getInt("threads_type");
  }

  @Override
  public void success(List<ThreadPreview> responseList) {
    super.success(responseList);
    // The count is snapshotted after each successful load, so the next hasMessagesCountChanged
    // compares against what was just shown.
    updateOldMessagesCount();
  }

  @Override
  public void onBindView(ThreadsFragmentView<ThreadPreview> v) {
    super.onBindView(v);
    // Each bind starts with a new, empty selection map.
    selectedHashMap = new HashMap<>();
  }

  /**
   * Clears the selected flag on each preview before emptying the map, so the previews and the map
   * stay in agreement.
   */
  public void removeSelectedFromMap() {
    for (Map.Entry<Long, ThreadPreview> entry : selectedHashMap.entrySet()) {
      entry.getValue().setIsSelected(false);
    }
    selectedHashMap.clear();
  }

  /**
   * Restores a thread from the removed threads folder.
   *
   * @param threadId id of the thread to restore
   */
  public void restoreThreadFromTrash(final long threadId, final boolean snackbarFeedback) {
    ThreadManipulationManager.restoreThreadFromTrash(threadId,
        new SimpleRequestListener<RestoreThreadRequest.Result>() {
          @Override
          public void onRequestFailure(Throwable throwable,
                                       RestoreThreadRequest.Result result) {
            super.onRequestFailure(throwable, result);
            executeDefaultResponseToFailure(result, throwable);
          }

          @Override
          public void onRequestSuccess(RestoreThreadRequest.Result result) {
            // On success the thread leaves this list locally, and the view gets the updated list
            // together with the id.
            adsData.removeItemByUniqueId(threadId);
            if (getView() != null) {
              getView().onThreadRestored(adsData.getItemList(), threadId, snackbarFeedback);
            }
          }
        });
  }

  /**
   * Reads the preview's current flag, so the caller flips isSelected first. A selected preview is
   * put under its id, replacing any earlier entry; otherwise its id is removed.
   */
  public void toggleSelection(ThreadPreview adapterData) {
    if (adapterData.isSelected()) {
      selectedHashMap.put(adapterData.getThreadId(), adapterData);
    } else {
      selectedHashMap.remove(adapterData.getThreadId());
    }
  }

  public void removeSelectedThreads() {
    // Passes -1 as the thread id, which removeThreads forwards unchanged to the view, and always
    // asks for snackbar feedback.
    removeThreads(new ArrayList<>(selectedHashMap.keySet()), -1, true);
  }

  /**
   * Sends a request that moves incoming or outgoing threads to the removed folder.
   *
   * @param selectedAdIds list of IDs of thread to be removed.
   */
  public void removeThreads(final List<Long> selectedAdIds, final long threadId, final boolean snackbarFeedback) {
    // threadId and snackbarFeedback are not sent to the server; they are only passed back to the
    // view on success.
    ThreadManipulationManager.removeThreadToTrash(selectedAdIds, new SimpleRequestListener<RemoveThreadRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable throwable, RemoveThreadRequest.Result result) {
        super.onRequestFailure(throwable, result);
        executeDefaultResponseToFailure(result, throwable);

        if (getView() != null) {
          getView().onThreadsRemovalFailed();
        }
      }

      @Override
      public void onRequestSuccess(RemoveThreadRequest.Result result) {
        // Only the ids the server lists as removed are dropped, so threads it failed on stay in
        // the list.
        for (long removedId : result.getData().getRemovedThreads()) {
          adsData.removeItemByUniqueId(removedId);
        }
        // Any non-null error list logs the error and shows an alert, provided a context is
        // available.
        if (result.getData().getErrorThreads() != null && getContext() != null) {
          Logger.e(new Logger.LoggerException(getLogTag(), getContext().getString(R.string.messaging_removal_error)));

          makeMessage(getContext().getString(R.string.messaging_removal_error), NotificationMessage.ALERT, NotificationMessage.LENGTH_LONG);
        }
        // The selection is cleared only on success; after a failure it is kept and the view is
        // told the removal failed.
        removeSelectedFromMap();

        if (getView() != null) {
          getView().onThreadsRemoved(adsData.getItemList(), threadId, snackbarFeedback);
        }
      }
    });
  }


  public void removeFromTrash(final List<Long> threadIds) {
    ThreadManipulationManager.removeThreadFromTrash(threadIds,
        new SimpleRequestListener<RemoveThreadFromTrashRequest.Result>() {
          @Override
          public void onRequestFailure(Throwable throwable,
                                       RemoveThreadFromTrashRequest.Result result) {
            super.onRequestFailure(throwable, result);
            executeDefaultResponseToFailure(result, throwable);
          }

          @Override
          public void onRequestSuccess(RemoveThreadFromTrashRequest.Result result) {
            adsData.removeItemByUniqueId(threadIds.get(0));
            if (getView() != null) {
              getView().onThreadsRemovedFromTrash(adsData.getItemList());
            }
          }
        });
  }

  public void blockUser(final ThreadPreview threadPreview,
                        final boolean snackbarFeedback) {
    // The request is keyed by thread id. The result lists blocked communications, and each one
    // carries the affected thread ids and a pair hash.
    ThreadManipulationManager.blockUser(threadPreview.getThreadId(),
        new SimpleRequestListener<BlockUserRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable throwable, BlockUserRequest.Result result) {
        super.onRequestFailure(throwable, result);
        executeDefaultResponseToFailure(result, throwable);
      }

      @Override
      public void onRequestSuccess(BlockUserRequest.Result result) {
        if (result != null) {
          if (result.getData() != null) {
            // Every list is searched for every affected id. Previews are looked up by the id as a
            // string, and ids a list does not hold are skipped. Each match is marked blocked by
            // the logged-in user and takes the pair hash that unblockUser later sends.
            for (BaseThreadsData threadsData : threadsDatas) {
              for (BlockUserRequest.Result.Data.BlockedCommunication blockedCommunication : result
                  .getData()
                  .getBlockedCommunications()) {
                for (long tempThreadId : blockedCommunication.getAffectedThreadsIds()) {
                  ThreadPreview preview = (ThreadPreview) threadsData
                      .getItem(String.valueOf(tempThreadId));
                  if (preview != null) {
                    preview.setBlocked(true);
                    preview.setBlockedByLoggedUser(true);
                    preview.setPairHash(blockedCommunication.getPairHash());
                  }
                }
              }
            }
          } else {
            Logger.e(getLogTag(), "data are null", new NullPointerException());
          }
        }
        // The view is notified even when the result or its data is null, with the list as it
        // stands.
        if (getView() != null) {
          getView()
              .onUserBlocked(adsData.getItemList(), threadPreview,
                  snackbarFeedback);
        }
      }
    });
  }

  public void unblockUser(final ThreadPreview threadPreview,
                          final boolean snackbarFeedback) {
    // Unblocking is keyed by the preview's pair hash, not its thread id, so the preview must
    // already carry one, for example from blockUser.
    ThreadManipulationManager.unblockUser(threadPreview.getPairHash(),
        new SimpleRequestListener<UnblockUserRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable throwable, UnblockUserRequest.Result result) {
        super.onRequestFailure(throwable, result);
        executeDefaultResponseToFailure(result, throwable);
      }

      @Override
      public void onRequestSuccess(UnblockUserRequest.Result result) {
        if (result != null) {
          if (result.getData() != null) {

            // Mirrors blockUser: each affected preview in all three lists has both blocked flags
            // cleared and takes the returned pair hash.
            for (BaseThreadsData threadsData : threadsDatas) {
              for (UnblockUserRequest.Result.Data.UnblockedCommunication unblockedCommunication : result
                  .getData()
                  .getUnblockedCommunications()) {
                for (long tempThreadId : unblockedCommunication.getAffectedThreadsIds()) {
                  ThreadPreview preview = (ThreadPreview) threadsData
                      .getItem(String.valueOf(tempThreadId));
                  if (preview != null) {
                    preview.setBlocked(false);
                    preview.setBlockedByLoggedUser(false);
                    preview.setPairHash(unblockedCommunication.getPairHash());
                  }
                }
              }
            }
          }
        }
        if (getView() != null) {
          getView()
              .onUserUnblocked(adsData.getItemList(), threadPreview,
                  snackbarFeedback);
        }
      }
    });
  }
}
