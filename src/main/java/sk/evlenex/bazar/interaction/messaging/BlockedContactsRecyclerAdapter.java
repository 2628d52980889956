/*
 * Displays blocked contacts in a swipe-capable list, one row per BlockedContactPreview showing the
 * contact name, the last time and a selection highlight. onCreateViewHolder inflates each row and
 * hands it the listener passed to the constructor. Tapping a row's unblock button resolves the
 * row's current position to its item and reports that item's unique id through unblockUser.
 * Selection state lives on the model item, so rebinding a recycled row restores its highlight.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.isbase.model.BlockedContactPreview;

public class BlockedContactsRecyclerAdapter
        extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<BlockedContactPreview>,
        BlockedContactPreview> {

    private final MyThreadsItemClickListener myThreadsItemClickListener;


    BlockedContactsRecyclerAdapter(
            MyThreadsItemClickListener myThreadsItemClickListener
    ) {
        this.myThreadsItemClickListener = myThreadsItemClickListener;
    }

    public interface MyThreadsItemClickListener extends
            OnItemClickListener<BlockedContactPreview> {
        void unblockUser(String userId);
    }


    public class ItemHolder extends AbstractItemHolder<BlockedContactPreview>
            implements View.OnClickListener, View.OnLongClickListener {

        private MyThreadsItemClickListener listener;

        @BindView(R.id.contact_text_view)
        protected TextView contactText;
        @BindView(R.id.time_text_view)
        protected TextView timeText;
        @BindView(R.id.selected_background_layer)
        protected View selectedBackgroundLayer;

        private final ViewGroup linearView;

        @OnClick(R.id.blocked_users_unblock_user_button)
        protected void onActionUnblock() {
            int position = getAdapterPosition();
            // A holder whose row was removed or is not yet laid out reports NO_POSITION. Using
            // that as an index would pick no valid item, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) return;

            if (listener != null) {
                listener.unblockUser(get(position).getUniqueId());
            }
        }


        public ItemHolder(ViewGroup view, MyThreadsItemClickListener listener) {
            super(view);
            linearView = view;
            // Binding must happen before any field is used. It fills contactText, timeText and
            // selectedBackgroundLayer and wires the unblock button.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
        }


        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        public void setSelected(boolean selected, BlockedContactPreview listItem) {
            selectedBackgroundLayer.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The flag is written back to the item, so the next setItemList on any recycled holder
            // shows the same state.
            listItem.setIsSelected(selected);
        }

        @Override
        public void setItemList(BlockedContactPreview listItem, int position) {
            setSelected(listItem.isSelected(), listItem);
            contactText.setText(listItem.getContactName());
            timeText.setText(listItem.getLastTime());
        }

        @Override
        public View getView() {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's root must be a RelativeLayout, or this cast throws. Passing false attaches
        // nothing, so the RecyclerView can add the row itself.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_blocked_contact_layout, viewGroup, false);
        return new ItemHolder(relativeLayout, myThreadsItemClickListener);
    }


}
