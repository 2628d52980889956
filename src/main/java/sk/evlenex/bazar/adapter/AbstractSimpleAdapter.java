/*
 * Base for ArrayAdapter-backed list adapters that adds a log tag built from the runtime class name
 * and a place to store an item click listener.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public class AbstractSimpleAdapter<ITEM> extends ArrayAdapter<ITEM> {

    protected String getLogTag() {
        return getTag();
    }

    /**
     * getClass() gives the concrete subclass here, so a subclass named X gets the tag "(Bazar.sk)
     * X".
     */
    private final String TAG = "(Bazar.sk) " + getClass().getSimpleName();

    protected String getTag() {
        return TAG;
    }

    /**
     * Listener for clicks on items
     */
    OnItemClickListener<ITEM> callbackClickListener;

    /**
     * This class only stores the listener and never invokes it itself.
     */
    public void setCallbackClickListener(OnItemClickListener<ITEM> callbackClickListener) {
        this.callbackClickListener = callbackClickListener;
    }

    public interface OnItemClickListener<ITEM> {
        void onItemClicked(ITEM item, int position);
    }

    /**
     * The constructors are package-private, so only classes in this package can call them.
     */
    AbstractSimpleAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    AbstractSimpleAdapter(@NonNull Context context, int resource, @NonNull List<ITEM> objects) {
        super(context, resource, objects);
    }

}
