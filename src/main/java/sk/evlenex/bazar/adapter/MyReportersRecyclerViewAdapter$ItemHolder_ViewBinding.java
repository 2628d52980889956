/*
 * Fills the seven view fields of a reporter-row ItemHolder from the row's view tree and nulls them
 * again in unbind. The constructor runs from ButterKnife.bind in the holder's constructor, before
 * the holder attaches its swipe, click and toggle listeners to these fields. All seven lookups are
 * required, so a layout missing any of these ids, or holding one of another view type, fails at
 * bind time.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import sk.evlenex.bazar.R;

public class MyReportersRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MyReportersRecyclerViewAdapter.ItemHolder target;

  public MyReportersRecyclerViewAdapter$ItemHolder_ViewBinding(
      MyReportersRecyclerViewAdapter.ItemHolder target, View source) {
    this.target = target;

    target.agentTitle = Utils.findRequiredViewAsType(source, R.id.my_agent_title, "field 'agentTitle'", TextView.class);
    target.agentCount = Utils.findRequiredViewAsType(source, R.id.my_agent_count, "field 'agentCount'", TextView.class);
    target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.my_agents_toggle_button, "field 'toggleBtn'", SwitchCompat.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.deleteItemContainer = Utils.findRequiredViewAsType(source, R.id.my_agents_remove_item_menu_container, "field 'deleteItemContainer'", RelativeLayout.class);
    target.editItemContainer = Utils.findRequiredViewAsType(source, R.id.my_agents_edit_item_menu_container, "field 'editItemContainer'", RelativeLayout.class);
    target.mainWrapperRelativeLayout = Utils.findRequiredViewAsType(source, R.id.my_agents_main_wrapper, "field 'mainWrapperRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyReportersRecyclerViewAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a second unbind throw instead of silently running
    // again.
    this.target = null;

    target.agentTitle = null;
    target.agentCount = null;
    target.toggleBtn = null;
    target.swipeLayout = null;
    target.deleteItemContainer = null;
    target.editItemContainer = null;
    target.mainWrapperRelativeLayout = null;
  }
}
