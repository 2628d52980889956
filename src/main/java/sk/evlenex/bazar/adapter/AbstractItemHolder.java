package sk.evlenex.bazar.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder bound to one item of type B. The adapter passes the item and its position
 * through setItemList on every bind.
 */
public abstract class AbstractItemHolder<B> extends RecyclerView.ViewHolder {

    public AbstractItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * This method will be called inside of the onBindViewHolder in Abstract adapter,
     * we can use an setter in to get the actual values / objects from adapter
     *
     * @param item instance of item set to the holder
     * @param position position of the holder
     */
    public abstract void setItemList(B item, int position);

    /**
     * Method just getting actual view, nothing more
     * we should use it as getRoot
     *
     * @return android {@link View}
     */
    public abstract View getView();

}
