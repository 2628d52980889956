package sk.evlenex.bazar;

/**
 * Root of the app's non-UI objects; supplies the tag they log under. The tag is built on each call
 * from the runtime class, so the object keeps no field of its own (subclasses are serialised).
 */
public abstract class BaseObject {

    /**
     * @return "(Bazar.sk) " followed by the simple name of the runtime class
     */
    protected String getLogTag() {
        return "(Bazar.sk) " + getClass().getSimpleName();
    }
}
