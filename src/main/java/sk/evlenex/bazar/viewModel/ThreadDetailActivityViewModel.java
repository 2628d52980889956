/*
 * Blocks and unblocks users and moves message threads to the trash, deletes them from the trash or
 * restores them, all through ThreadManipulationManager. On success the matching shared thread
 * lists (incoming, outgoing and removed) are updated in place before the view is told. Every
 * failure goes to executeDefaultResponseToFailure. Each success callback checks that a view is
 * still bound before calling it, since the response can arrive after the view has gone.
 */
package sk.evlenex.bazar.viewModel;

import java.util.Collections;
import java.util.List;

import sk.evlenex.bazar.data.itemsList.BaseLoadableItems;
import sk.evlenex.bazar.data.itemsList.BaseThreadsData;
import sk.evlenex.bazar.data.itemsList.IncomingThreadsData;
import sk.evlenex.bazar.data.itemsList.OutcomingThreadsData;
import sk.evlenex.bazar.data.itemsList.RemovedThreadsData;
import sk.evlenex.bazar.interaction.messaging.ThreadManipulationManager;
import sk.evlenex.bazar.viewModel.view.ThreadDetailActivityView;
import sk.evlenex.isbase.model.ThreadPreview;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.BlockUserRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadFromTrashRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadRequest;
import sk.evlenex.isbase.rest.request.RestoreThreadRequest;
import sk.evlenex.isbase.rest.request.UnblockUserRequest;
import sk.evlenex.isbase.util.Logger;

public class ThreadDetailActivityViewModel extends BaseViewModel<ThreadDetailActivityView> {

  private BaseThreadsData incomingThreadsData = IncomingThreadsData.getInstance();
  private BaseThreadsData outcomingThreadsData = OutcomingThreadsData.getInstance();
  private BaseThreadsData removedThreadsData = RemovedThreadsData.getInstance();
  /**
   * The same three shared instances as the fields, grouped so block and unblock can update every
   * list in one loop.
   */
  private BaseThreadsData[] threadsDatas = new BaseThreadsData[]{incomingThreadsData, outcomingThreadsData, removedThreadsData};

  /**
   * Looks up each affected thread in one list and marks it blocked by the signed-in user with the
   * response's pair hash; ids not in this list are skipped.
   */
  private void setBlockStatusForAffectedThreads(BaseThreadsData threadsData, BlockUserRequest.Result.Data.BlockedCommunication blockedCommunication) {
    List<Long> affectedThreadsIds = blockedCommunication.getAffectedThreadsIds();
    for (Long id : affectedThreadsIds) {
      // Lists are keyed by the id's decimal string, so thread 42 is looked up as "42".
      ThreadPreview threadPreviewToBlockUserInIncomingList = threadsData.getItem(String.valueOf(id.longValue()));
      if (threadPreviewToBlockUserInIncomingList != null) {
        threadPreviewToBlockUserInIncomingList.setBlocked(true);
        threadPreviewToBlockUserInIncomingList.setBlockedByLoggedUser(true);
        threadPreviewToBlockUserInIncomingList.setPairHash(blockedCommunication.getPairHash());
      }
    }
  }

  public void blockUser(final long idOfThreadToBlockUser) {
    ThreadManipulationManager.blockUser(idOfThreadToBlockUser, new SimpleRequestListener<BlockUserRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable e, BlockUserRequest.Result result) {
        super.onRequestFailure(e, result);
        executeDefaultResponseToFailure(result, e);
      }

      @Override
      public void onRequestSuccess(BlockUserRequest.Result t) {
        // Stays empty if no blocked communication has the requested thread id, and the view then
        // gets "".
        String pairHashToIndicateUserToBlock = "";

        // Lists outside, communications inside: with three lists and two communications the status
        // update runs six times, and the pair hash is set again on each pass.
        for (BaseThreadsData threadsData : threadsDatas) {

          if (t.getData() != null) {
            for (BlockUserRequest.Result.Data.BlockedCommunication blockedCommunication : t.getData().getBlockedCommunications()) {
              setBlockStatusForAffectedThreads(threadsData, blockedCommunication);

              if (blockedCommunication.getIdCommunication() == idOfThreadToBlockUser) {
                pairHashToIndicateUserToBlock = blockedCommunication.getPairHash();
              }
            }
          } else {
            // With no data this logs once per list, three times, and the view is still told with
            // an empty pair hash.
            Logger.e(getLogTag(), "data are null", new NullPointerException());
          }
        }

        if (getView() != null) {
          getView().onUserBlocked(pairHashToIndicateUserToBlock);
        }
      }
    });
  }

  public void removeThread(final long idOfThreadToRemove) {
    ThreadManipulationManager.removeThreadToTrash(Collections.singletonList(idOfThreadToRemove), new SimpleRequestListener<RemoveThreadRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable e, RemoveThreadRequest.Result result) {
        super.onRequestFailure(e, result);
        executeDefaultResponseToFailure(result, e);
      }

      @Override
      public void onRequestSuccess(RemoveThreadRequest.Result t) {
        // Trashing removes the thread from both the incoming and outgoing lists by its numeric id;
        // the removed list is not touched here.
        incomingThreadsData.removeItemByUniqueId(idOfThreadToRemove);
        outcomingThreadsData.removeItemByUniqueId(idOfThreadToRemove);
        if (getView() != null) {
          getView().onThreadRemoved();
        }
      }
    });
  }

  public void removeThreadFromTrash(final long idOfThreadToRemoveFromTrash) {
    ThreadManipulationManager.removeThreadFromTrash(Collections.singletonList(idOfThreadToRemoveFromTrash), new SimpleRequestListener<RemoveThreadFromTrashRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable e, RemoveThreadFromTrashRequest.Result result) {
        super.onRequestFailure(e, result);
        executeDefaultResponseToFailure(result, e);
      }

      @Override
      public void onRequestSuccess(RemoveThreadFromTrashRequest.Result t) {
        // Deleting from the trash only removes the thread from the removed list.
        removedThreadsData.removeItemByUniqueId(idOfThreadToRemoveFromTrash);
        if (getView() != null) {
          getView().onThreadRemovedFromTrash();
        }
      }
    });
  }

  public void restoreThread(final long idOfThreadToRestoreFromTrash) {
    ThreadManipulationManager.restoreThreadFromTrash(idOfThreadToRestoreFromTrash, new SimpleRequestListener<RestoreThreadRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable e, RestoreThreadRequest.Result result) {
        super.onRequestFailure(e, result);
        executeDefaultResponseToFailure(result, e);
      }

      @Override
      public void onRequestSuccess(RestoreThreadRequest.Result t) {
        // The restored thread is removed from the removed list by its string id; incoming and
        // outgoing lists are not changed here.
        removedThreadsData.removeItemByUniqueId(String.valueOf(idOfThreadToRestoreFromTrash));
        if (getView() != null) {
          getView().onThreadRestored();
        }
      }
    });
  }

  public void unblockUser(final String pairHashOfUserToUnblock) {
    ThreadManipulationManager.unblockUser(pairHashOfUserToUnblock, new SimpleRequestListener<UnblockUserRequest.Result>() {
      @Override
      public void onRequestFailure(Throwable e, UnblockUserRequest.Result result) {
        super.onRequestFailure(e, result);
        executeDefaultResponseToFailure(result, e);
      }

      @Override
      public void onRequestSuccess(UnblockUserRequest.Result t) {
        // The view is told before the data is checked, so it hears of the unblock even when the
        // lists are left unchanged.
        if (getView() != null) {
          getView().onUserUnblocked();
        }

        if (t.getData() == null) {
          Logger.e(getLogTag(), "data are null", new NullPointerException());
          return;
        }

        List<UnblockUserRequest.Result.Data.UnblockedCommunication> unblockedCommunications = t.getData().getUnblockedCommunications();

        // For each list, clears both blocked flags on every affected thread it holds and sets the
        // pair hash from the response.
        for (BaseLoadableItems<?, ThreadPreview> baseLoadableItems : threadsDatas) {
          for (UnblockUserRequest.Result.Data.UnblockedCommunication unblockedCommunication : unblockedCommunications) {
            for (Long id : unblockedCommunication.getAffectedThreadsIds()) {
              ThreadPreview threadPreviewToBlockUserInIncomingList = baseLoadableItems.getItem(String.valueOf(id.longValue()));

              if (threadPreviewToBlockUserInIncomingList != null) {
                threadPreviewToBlockUserInIncomingList.setBlocked(false);
                threadPreviewToBlockUserInIncomingList.setBlockedByLoggedUser(false);
                threadPreviewToBlockUserInIncomingList.setPairHash(unblockedCommunication.getPairHash());
              }
            }
          }
        }
      }
    });
  }
}
