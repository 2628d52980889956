/*
 * Extends LoadableItem with what both message-list item types share: a pending send request that
 * can be stored and cleared, an owner flag, and the succeeding, added and failure status flags.
 */
package sk.evlenex.bazar.interaction.messaging.adapterData;

import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;

public interface MessageType extends LoadableItem {

    void clearSearch();

    SendInternalMessageRequest.Request getSearch();

    boolean isAddedSuccessfully();

    boolean isFailureStatus();

    boolean isMessageOwner();

    boolean isSucceeding();

    void setAddedSuccessfully(boolean addedSuccessfully);

    void setFailureStatus(boolean messageFailureStatus);

    void setSearch(SendInternalMessageRequest.Request adapterMessageAdData);

    void setSucceeding(boolean succeding);
}
