/*
 * Connects a blocked-contact row holder to its layout. The constructor looks up the name text, the
 * time text and the selection layer by id and stores them in the holder. It then routes debounced
 * clicks on the unblock button to the holder's onActionUnblock. unbind reverses all of this and
 * must be called at most once.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BlockedContactsRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BlockedContactsRecyclerAdapter.ItemHolder target;

  private View unblockButtonView;

  public BlockedContactsRecyclerAdapter$ItemHolder_ViewBinding(
      final BlockedContactsRecyclerAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.contactText = Utils.findRequiredViewAsType(source, R.id.contact_text_view, "field 'contactText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeText'", TextView.class);
    target.selectedBackgroundLayer = Utils.findRequiredView(source, R.id.selected_background_layer, "field 'selectedBackgroundLayer'");
    // The button is kept only as a click source, not as a holder field, so that unbind can detach
    // the click handler later.
    view = Utils.findRequiredView(source, R.id.blocked_users_unblock_user_button, "method 'onActionUnblock'");
    unblockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionUnblock();
      }
    });
  }

  @Override
  public void unbind() {
    BlockedContactsRecyclerAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and fails here, rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactText = null;
    target.timeText = null;
    target.selectedBackgroundLayer = null;

    unblockButtonView.setOnClickListener(null);
    unblockButtonView = null;
  }
}
