/*
 * Connects the swipe menu of an ordinary thread row to its holder. It stores the unblock and block
 * containers in the holder's fields and routes clicks on them, and on the remove container, to
 * onActionUnblock, onActionBlock and onActionRemove. unbind reverses this once: it nulls the
 * holder fields, drops the click listeners and then unbinds the superclass.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class ThreadsRecyclerAdapter$ThreadPreviewItemHolder_ViewBinding extends AbstractThreadPreviewItemHolder_ViewBinding {
  private ThreadsRecyclerAdapter.ThreadPreviewItemHolder target;

  private View view7f0a02f5;

  private View view7f0a02ef;

  private View view7f0a02f1;

  public ThreadsRecyclerAdapter$ThreadPreviewItemHolder_ViewBinding(
      final ThreadsRecyclerAdapter.ThreadPreviewItemHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.threads_item_menu_unblock_user_container, "field 'unblockContainer' and method 'onActionUnblock'");
    // castView requires this view to be a RelativeLayout, matching the field type the holder uses
    // when it toggles visibility in setItemList.
    target.unblockContainer = Utils.castView(view, R.id.threads_item_menu_unblock_user_container, "field 'unblockContainer'", RelativeLayout.class);
    view7f0a02f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionUnblock();
      }
    });
    view = Utils.findRequiredView(source, R.id.threads_item_menu_block_user_container, "field 'blockContainer' and method 'onActionBlock'");
    target.blockContainer = Utils.castView(view, R.id.threads_item_menu_block_user_container, "field 'blockContainer'", RelativeLayout.class);
    view7f0a02ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBlock();
      }
    });
    // The trash-row binding binds this same remove-container id to onActionRemoveFromTrash, so
    // which method runs depends on the holder type.
    view = Utils.findRequiredView(source, R.id.threads_item_menu_remove_container, "method 'onActionRemove'");
    view7f0a02f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionRemove();
      }
    });
  }

  @Override
  public void unbind() {
    ThreadsRecyclerAdapter.ThreadPreviewItemHolder target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unblockContainer = null;
    target.blockContainer = null;

    view7f0a02f5.setOnClickListener(null);
    view7f0a02f5 = null;
    view7f0a02ef.setOnClickListener(null);
    view7f0a02ef = null;
    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;

    super.unbind();
  }
}
