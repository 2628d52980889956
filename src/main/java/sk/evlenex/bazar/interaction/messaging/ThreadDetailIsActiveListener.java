/*
 * Contract exposing an active thread detail's conversation ID and update call.
 */
package sk.evlenex.bazar.interaction.messaging;

public interface ThreadDetailIsActiveListener {

    long getConversationID();

    boolean update();

}
