package sk.evlenex.isbase.core;

/**
 * CoreObject is abstract class that defines tag and logTag for child classes
 */
public abstract class CoreObject {

    /**
     * Computed per instance from the runtime class, so an AdDraft gets "(Isbase) AdDraft". Because
     * it is not transient, Gson also writes it into JSON.
     */
    private final String TAG = "(Isbase) " + this.getClass().getSimpleName();

    /**
     * getLogTag
     * Method that returns logTag that is used during logging
     *
     * @return LogTag for this object
     */
    protected String getLogTag() {
        return getTag();
    }

    /**
     * getTag
     * Method that returns tag of this object
     *
     * @return tag of this object
     */
    protected String getTag() {
        return TAG;
    }

}
