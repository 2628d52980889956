/*
 * Ties a text-message row holder to its inflated view: the constructor looks up four required
 * views by id and stores them in the holder's fields, and unbind nulls the same four fields and
 * drops the holder reference. A missing id makes the lookup fail with the quoted field name, so
 * the layout must contain all four.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class ThreadDetailRecyclerViewAdapter$ItemHolderMessage_ViewBinding implements Unbinder {
  private ThreadDetailRecyclerViewAdapter.ItemHolderMessage target;

  public ThreadDetailRecyclerViewAdapter$ItemHolderMessage_ViewBinding(
      ThreadDetailRecyclerViewAdapter.ItemHolderMessage target, View source) {
    this.target = target;

    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageText'", TextView.class);
    target.messageTimeText = Utils.findRequiredViewAsType(source, R.id.message_date_text_view, "field 'messageTimeText'", TextView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.message_text_view_wrapper, "field 'wrapper'", CardView.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.warning_text_view, "field 'warningTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ThreadDetailRecyclerViewAdapter.ItemHolderMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above instead of nulling
    // fields twice.
    this.target = null;

    target.messageText = null;
    target.messageTimeText = null;
    target.wrapper = null;
    target.warningTextView = null;
  }
}
