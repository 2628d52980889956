/*
 * Supplies a content string that the LoadableItem classes compare in compareContentTo.
 */
package sk.evlenex.isbase.model;

public interface Identifiable {
    String getIdentifier();
}
