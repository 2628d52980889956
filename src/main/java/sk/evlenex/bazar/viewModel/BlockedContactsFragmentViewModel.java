/*
 * Backs the blocked-contacts list and unblocks one contact through ThreadManipulationManager. On
 * success, the response lists unblocked communications, each with a pair hash and the ids of the
 * threads it affects. Every cached thread with such an id in the incoming, outgoing or removed
 * thread stores is marked unblocked and given that pair hash. The contact is then dropped from the
 * list, and the view, if still bound, receives the remaining items. Failures go to the inherited
 * default failure handling.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.data.itemsList.BaseThreadsData;
import sk.evlenex.bazar.data.itemsList.IncomingThreadsData;
import sk.evlenex.bazar.data.itemsList.OutcomingThreadsData;
import sk.evlenex.bazar.data.itemsList.RemovedThreadsData;
import sk.evlenex.bazar.interaction.messaging.ThreadManipulationManager;
import sk.evlenex.bazar.viewModel.view.BlockedContactsFragmentView;
import sk.evlenex.isbase.model.BlockedContactPreview;
import sk.evlenex.isbase.model.ThreadPreview;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.UnblockUserRequest;

public class BlockedContactsFragmentViewModel extends AdBaseListViewModel<BlockedContactsFragmentView<BlockedContactPreview>, BlockedContactPreview>
{
    private BaseThreadsData incomingThreadsData = IncomingThreadsData.getInstance();
    private BaseThreadsData outcomingThreadsData = OutcomingThreadsData.getInstance();
    private BaseThreadsData removedThreadsData = RemovedThreadsData.getInstance();
    /**
     * The three stores are searched in turn on success, so a thread held by more than one store is
     * updated in each.
     */
    private BaseThreadsData[] threadsDatas = new BaseThreadsData[] {incomingThreadsData, outcomingThreadsData, removedThreadsData};

    @Override
    public void onBindView(BlockedContactsFragmentView<BlockedContactPreview> view)
    {
        super.onBindView(view);
    }

    public void unblockUser(final String userHash)
    {
        ThreadManipulationManager.unblockUser(userHash, new SimpleRequestListener<UnblockUserRequest.Result>()
        {
            @Override
            public void onRequestFailure(Throwable cause, UnblockUserRequest.Result responseData)
            {
                super.onRequestFailure(cause, responseData);
                executeDefaultResponseToFailure(responseData, cause);
            }

            @Override
            public void onRequestSuccess(UnblockUserRequest.Result responseData)
            {
                for (BaseThreadsData threadsData : threadsDatas)
                {
                    for (UnblockUserRequest.Result.Data.UnblockedCommunication unblockedCommunication : responseData.getData().getUnblockedCommunications())
                    {
                        for (Long threadId : unblockedCommunication.getAffectedThreadsIds())
                        {
                            // getItem takes a String id, so the Long is turned into its decimal
                            // text, e.g. 42L becomes "42"; ids a store does not hold return null
                            // and are skipped.
                            ThreadPreview thread = (ThreadPreview) threadsData.getItem(String.valueOf(threadId.longValue()));
                            if (thread != null)
                            {
                                thread.setBlocked(false);
                                thread.setBlockedByLoggedUser(false);
                                thread.setPairHash(unblockedCommunication.getPairHash());
                            }
                        }
                    }
                }

                // The contact's list entry uses userHash as its unique id.
                adsData.removeItemByUniqueId(userHash);

                // The response can arrive after the view has been unbound, so the callback is
                // skipped then.
                if (getView() != null)
                {
                    getView().onUserUnblocked(adsData.getItemList());
                }
            }
        });
    }
}
