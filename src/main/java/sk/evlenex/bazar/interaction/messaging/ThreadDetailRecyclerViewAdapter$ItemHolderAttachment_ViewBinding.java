/*
 * Ties an attachment row holder to its inflated view: the constructor finds the required
 * attachments RecyclerView by id and stores it in the holder's field, and unbind later clears that
 * field and drops the holder reference.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class ThreadDetailRecyclerViewAdapter$ItemHolderAttachment_ViewBinding implements Unbinder {
  private ThreadDetailRecyclerViewAdapter.ItemHolderAttachment target;

  public ThreadDetailRecyclerViewAdapter$ItemHolderAttachment_ViewBinding(
      ThreadDetailRecyclerViewAdapter.ItemHolderAttachment target, View source) {
    this.target = target;

    target.attachments = Utils.findRequiredViewAsType(source, R.id.message_attachments_rv, "field 'attachments'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThreadDetailRecyclerViewAdapter.ItemHolderAttachment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachments = null;
  }
}
