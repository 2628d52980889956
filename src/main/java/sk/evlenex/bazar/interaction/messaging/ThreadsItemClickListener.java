/*
 * Callbacks for message-thread list rows: beyond the inherited item click, it receives swipe-menu
 * actions (remove, block, unblock, restore or delete from trash), long clicks and menu openings,
 * and answers whether selection mode is on.
 */
package sk.evlenex.bazar.interaction.messaging;

import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.isbase.model.ThreadPreview;

public interface ThreadsItemClickListener extends OnItemClickListener<ThreadPreview> {
	void onActionRemove(long threadId);

	void onActionRemoveFromTrash(long threadId);

	void onActionBlock(ThreadPreview threadPreview, int position);

	void onActionUnblock(ThreadPreview threadPreview, int position);

	void onActionRestoreFromBin(long threadId);

	void onItemLongClicked(int position, ThreadPreview threadPreview);

	void onSwipeMenuOpened();

	boolean isSelectMode();
}
