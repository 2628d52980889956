/*
 * Shows a mixed list of suggestion rows through a ListAdapter, so each list given to submitList is
 * diffed and only changed rows are rebound. Headers and the keyword, category and history rows
 * share one text holder. A picture wrapper item becomes a nested horizontal RecyclerView with its
 * own adapter. Row taps and the nested picture and favourite taps all go to the single listener
 * given at construction.
 */
package sk.evlenex.bazar.interaction.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.interaction.form.data.AdvancedSearchHeaderInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryPictureInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryPictureWrapperInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryRecordInputData;
import sk.evlenex.bazar.interaction.form.data.InCategoryInputData;
import sk.evlenex.bazar.interaction.form.data.InTextInputData;
import sk.evlenex.isbase.model.LoadableItem;

/**
 * Rows of the search suggestion list: section headers, keyword, category and history rows, and one
 * horizontal row of recently shown ads. Rows are diffed by unique id and identifier.
 */
public class WordWhispererAdapter<T extends LoadableItem> extends ListAdapter<T, AbstractItemHolder<LoadableItem>> {

    /**
     * View type ids; getItemViewType and onCreateViewHolder have to agree on them.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int TEXT_VIEW_TYPE = 1;
    private static final int PICTURES_VIEW_TYPE = 2;

    private final Context context;
    private final WordWhispererAdapterListener listener;

    public WordWhispererAdapter(Context context, WordWhispererAdapterListener listener) {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                // Class is compared first, so rows of different kinds that share an id are not
                // treated as the same item.
                return oldItem.getClass() == newItem.getClass() && oldItem.compareIdTo(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                // When the ids match but the content differs, the row is rebound in place.
                return oldItem.compareContentTo(newItem);
            }
        });
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        LoadableItem item = getItem(position);
        // Only headers and the picture wrapper get their own type; every other item, including any
        // unknown kind, becomes a text row.
        if (item instanceof AdvancedSearchHeaderInputData) {
            return HEADER_VIEW_TYPE;
        } else if (item instanceof HistoryPictureWrapperInputData) {
            return PICTURES_VIEW_TYPE;
        }
        return TEXT_VIEW_TYPE;
    }

    @NonNull
    @Override
    public AbstractItemHolder<LoadableItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                // The header layout also needs a view with the location_text id, because
                // TextItemHolder looks that id up in either layout.
                return new TextItemHolder(inflater.inflate(R.layout.item_advanced_search_header, parent, false));
            case PICTURES_VIEW_TYPE:
                // Built in code with no layout: full width, height taken from its content,
                // scrolling sideways.
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                return new PicturesItemHolder(recyclerView);
            default:
                return new TextItemHolder(inflater.inflate(R.layout.item_location, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractItemHolder<LoadableItem> holder, int position) {
        // Each holder reads what it needs from the item; the position is kept for the click
        // callbacks.
        holder.setItemList(getItem(position), position);
    }

    /**
     * One text line; headers get no click listener.
     */
    private class TextItemHolder extends AbstractItemHolder<LoadableItem> {

        private final TextView textView;

        TextItemHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.location_text);
        }

        @Override
        public void setItemList(LoadableItem item, int position) {
            // Starts as null, so headers and rows of no matching kind end up with no listener and
            // are not clickable. Holders are reused, so each bind replaces the listener left by
            // the previous row.
            View.OnClickListener clickListener = null;
            if (item instanceof AdvancedSearchHeaderInputData) {
                textView.setText(((AdvancedSearchHeaderInputData) item).getHeader());
            } else if (item instanceof InTextInputData) {
                InTextInputData data = (InTextInputData) item;
                textView.setText(data.getText());
                // The lambda captures the data and position of this bind.
                clickListener = v -> listener.onInTextDataClicked(data, position);
            } else if (item instanceof InCategoryInputData) {
                InCategoryInputData data = (InCategoryInputData) item;
                textView.setText(data.getCategoryName());
                clickListener = v -> listener.onCategoryDataClicked(data, position);
            } else if (item instanceof HistoryRecordInputData) {
                HistoryRecordInputData data = (HistoryRecordInputData) item;
                textView.setText(data.getSearchString());
                clickListener = v -> listener.onHistoryRecordClicked(data, position);
            }
            itemView.setOnClickListener(clickListener);
            itemView.setClickable(clickListener != null);
        }

        @Override
        public View getView() {
            return itemView;
        }
    }

    /**
     * The recently shown ads, scrolled sideways.
     */
    private class PicturesItemHolder extends AbstractItemHolder<LoadableItem> {

        /**
         * One inner adapter per holder, kept across binds, so a new picture list is diffed against
         * the one shown before.
         */
        private final PictureWrapperRecyclerViewAdapter picturesAdapter;

        PicturesItemHolder(RecyclerView recyclerView) {
            super(recyclerView);
            picturesAdapter = new PictureWrapperRecyclerViewAdapter(context, new PictureWrapperRecyclerViewAdapter.OnPictureWrapperClickListener() {
                // Inner taps are passed on unchanged to the outer listener.
                @Override
                public void onPictureWrapperClicked(@NonNull HistoryPictureInputData item, int position) {
                    listener.onPictureWrapperClicked(item, position);
                }

                @Override
                public void addToFavoriteClicked(@NonNull HistoryPictureInputData item, int position) {
                    listener.addToFavoriteClicked(item, position);
                }
            });
            recyclerView.setAdapter(picturesAdapter);
        }

        @Override
        public void setItemList(LoadableItem item, int position) {
            // The cast holds because this holder is created only for PICTURES_VIEW_TYPE, which
            // only the wrapper item gets.
            picturesAdapter.submitList(((HistoryPictureWrapperInputData) item).getArrayList());
        }

        @Override
        public View getView() {
            return itemView;
        }
    }
}
