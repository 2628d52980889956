/*
 * Connects the two swipe-menu buttons of a trash row to its holder, each through a debouncing
 * click listener: the restore container calls onActionRestoreFromTrash and the remove container
 * calls onActionRemoveFromTrash. unbind detaches both listeners and can run only once.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class ThreadsRecyclerAdapter$RemovedThreadPreviewItemHolder_ViewBinding extends AbstractThreadPreviewItemHolder_ViewBinding {
  private ThreadsRecyclerAdapter.RemovedThreadPreviewItemHolder target;

  private View view7f0a02f3;

  private View view7f0a02f1;

  public ThreadsRecyclerAdapter$RemovedThreadPreviewItemHolder_ViewBinding(
      final ThreadsRecyclerAdapter.RemovedThreadPreviewItemHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at binding time if the view lacks this id, so
    // item_thread_preview_removed_layout must contain both containers.
    view = Utils.findRequiredView(source, R.id.threads_item_menu_restore_user_container, "method 'onActionRestoreFromTrash'");
    view7f0a02f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionRestoreFromTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.threads_item_menu_remove_container, "method 'onActionRemoveFromTrash'");
    view7f0a02f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionRemoveFromTrash();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled; the superclass is unbound last.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a02f3.setOnClickListener(null);
    view7f0a02f3 = null;
    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;

    super.unbind();
  }
}
