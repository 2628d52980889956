/*
 * Feeds ThreadPreview items into a swipeable RecyclerView for one thread list and picks the row
 * holder by threadType: type 2 rows offer restore and delete, while other types offer remove,
 * block and unblock. Each holder first closes any open swipe menus, then forwards taps, long
 * presses and menu buttons to the shared ThreadsItemClickListener, passing the item at its current
 * adapter position. onBindViewHolder registers each row with the swipe item manager, so a recycled
 * row takes the open or closed state of its new position.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.isbase.model.ThreadPreview;

public class ThreadsRecyclerAdapter
		extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ThreadPreview>, ThreadPreview> {
	private ThreadsItemClickListener threadsItemClickListener;
	private int threadType;
	private Context context;

	ThreadsRecyclerAdapter(Context context, int threadType, ThreadsItemClickListener mOnItemClickListener) {
		this.context = context;
		this.threadType = threadType;
		this.threadsItemClickListener = mOnItemClickListener;
	}

	/**
	 * Gives the id of the SwipeLayout inside each row layout, which the swipe item manager looks
	 * up to open and close rows.
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public AbstractThreadPreviewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// thread type 2 is the trash
		if (threadType != 2) {
			return new ThreadPreviewItemHolder(context, (SwipeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_preview_layout, parent, false),
					threadsItemClickListener,
					this);
		} else {
			return new RemovedThreadPreviewItemHolder(context, (SwipeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_preview_removed_layout, parent, false),
					threadsItemClickListener,
					this);
		}
	}

	@Override
	public void onBindViewHolder(AbstractItemHolder<ThreadPreview> viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		// The item is bound first and the row is then registered with the item manager at this
		// position, which keeps swipe state tied to positions rather than to recycled views.
		mItemManger.bind(viewHolder.getView(), position);
	}

	/**
	 * All rows share view type 0; the holder class depends only on threadType, which stays fixed
	 * for the adapter's lifetime.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public class ThreadPreviewItemHolder extends AbstractThreadPreviewItemHolder {
		private ThreadsItemClickListener listener;
		@BindView(R.id.threads_item_menu_unblock_user_container)
		protected RelativeLayout unblockContainer;
		@BindView(R.id.threads_item_menu_block_user_container)
		protected RelativeLayout blockContainer;

		ThreadPreviewItemHolder(Context context, SwipeLayout itemView, ThreadsItemClickListener listener, AbstractSwipeRecyclerViewAdapter mAdapter) {
			super(context, itemView, mAdapter);

			// isOpening limits the icon animations and onSwipeMenuOpened to one run per opening:
			// later onOpen calls are ignored until onClose resets the flag.
			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				private boolean isOpening;

				@Override
				public void onClose(SwipeLayout layout) {
					isOpening = false;
				}

				@Override
				public void onOpen(SwipeLayout layout) {

					if (!isOpening) {
						isOpening = true;
						YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.threads_item_menu_remove_image));
						YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.threads_item_menu_block_user_image));
						// This is the constructor parameter, so it does not depend on the field
						// assignment below.
						listener.onSwipeMenuOpened();
					}
				}
			});

			// Taps and long presses on the row's surface, not on the hidden menu, go to this
			// holder's onClick and onLongClick.
			swipeLayout.getSurfaceView().setOnClickListener(this);
			swipeLayout.getSurfaceView().setOnLongClickListener(this);

			this.listener = listener;
		}


		@OnClick(R.id.threads_item_menu_remove_container)
		void onActionRemove() {
			// The listener is called only when isItemPositionValid() passes, after all swipe menus
			// have been closed.
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				listener.onActionRemove(get(getAdapterPosition()).getThreadId());
			}
		}

		@OnClick(R.id.threads_item_menu_unblock_user_container)
		void onActionUnblock() {
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				listener.onActionUnblock(get(getAdapterPosition()), getAdapterPosition());
			}
		}

		@OnClick(R.id.threads_item_menu_block_user_container)
		void onActionBlock() {
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				// Block and unblock pass the whole preview plus its position, while remove passes
				// only the thread id.
				listener.onActionBlock(get(getAdapterPosition()), getAdapterPosition());
			}
		}

		@Override
		public void onClick(View v) {
			mItemManger.closeAllItems();
			// In selection mode a tap first toggles the row's selected state and is then still
			// reported through onItemClick, as it is outside selection mode.
			if (listener != null && isItemPositionValid() && listener.isSelectMode()) {
				ThreadPreview threadPreview = get(getAdapterPosition());
				setSelected(!threadPreview.isSelected(), threadPreview);
			}
			if (listener != null && isItemPositionValid()) {
				listener.onItemClick(getAdapterPosition(), get(getAdapterPosition()));
			}
		}

		/**
		 * A long press toggles selection even when listener is null, and returning true consumes
		 * the event so no ordinary click follows.
		 */
		public boolean onLongClick(View v) {
			if (isItemPositionValid()) {
				//long click = selection mode
				ThreadPreview threadPreview = get(getAdapterPosition());
				setSelected(!threadPreview.isSelected(), threadPreview);

				if (listener != null) {
					listener.onItemLongClicked(getAdapterPosition(), get(getAdapterPosition()));
				}
			}
			return true;
		}

		public void setItemList(ThreadPreview threadPreview, int position) {
			super.setItemList(threadPreview, position);
			// Unblock shows only when the logged user blocked this thread, and block hides
			// whenever the thread is blocked at all; with isBlocked true and isBlockedByLoggedUser
			// false, neither container is visible.
			unblockContainer.setVisibility(threadPreview.isBlockedByLoggedUser() ? View.VISIBLE : View.GONE);
			blockContainer.setVisibility(threadPreview.isBlocked() ? View.GONE : View.VISIBLE);
		}
	}

	public class RemovedThreadPreviewItemHolder extends AbstractThreadPreviewItemHolder {
		private ThreadsItemClickListener listener;

		RemovedThreadPreviewItemHolder(Context context, SwipeLayout itemView, ThreadsItemClickListener listener, AbstractSwipeRecyclerViewAdapter mAdapter) {
			super(context, itemView, mAdapter);

			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				private boolean isOpening;

				@Override
				public void onClose(SwipeLayout layout) {
					isOpening = false;
				}

				@Override
				public void onOpen(SwipeLayout layout) {

					if (!isOpening) {
						isOpening = true;
						YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.threads_item_menu_restore_user_container));
						listener.onSwipeMenuOpened();
					}
				}
			});

			swipeLayout.getSurfaceView().setOnClickListener(this);
			swipeLayout.getSurfaceView().setOnLongClickListener(this);

			this.listener = listener;
		}

		@OnClick(R.id.threads_item_menu_remove_container)
		void onActionRemoveFromTrash() {
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				listener.onActionRemoveFromTrash(get(getAdapterPosition()).getThreadId());
			}
		}

		@OnClick(R.id.threads_item_menu_restore_user_container)
		void onActionRestoreFromTrash() {
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				listener.onActionRestoreFromBin(get(getAdapterPosition()).getThreadId());
			}
		}

		@Override
		public void onClick(View v) {
			// Trash rows have no selection toggle, so a tap is only forwarded.
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				listener.onItemClick(getAdapterPosition(), get(getAdapterPosition()));
			}
		}

		/**
		 * Unlike an ordinary row, a long press here closes open menus and leaves selection
		 * unchanged; the listener decides what follows.
		 */
		public boolean onLongClick(View v) {
			mItemManger.closeAllItems();
			if (listener != null && isItemPositionValid()) {
				listener.onItemLongClicked(getAdapterPosition(), get(getAdapterPosition()));
			}
			return true;
		}
	}
}
