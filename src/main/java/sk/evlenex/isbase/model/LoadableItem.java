package sk.evlenex.isbase.model;

import java.io.Serializable;

/**
 * Item that can be compared by id and by content, to tell new, updated and removed items apart.
 */
public interface LoadableItem extends Identifiable, Cloneable, Serializable {
    boolean compareContentTo(LoadableItem obj);

    boolean compareIdTo(LoadableItem obj);

    /**
     * Key used by compareIdTo; it must stay the same when content changes.
     */
    String getUniqueId();
}
