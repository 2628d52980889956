/*
 * Callback for a changed count, delivered as a single integer.
 */
package sk.evlenex.bazar.interaction.messaging;

public interface MessageCountListener {
    void onMessageCountChanged(int count);
}
