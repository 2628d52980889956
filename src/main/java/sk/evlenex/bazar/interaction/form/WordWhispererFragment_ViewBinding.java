/*
 * Binds the whisperer fragment's background layer and keyword list by id from the inflated layout.
 * unbind clears both fields and throws IllegalStateException if called a second time.
 */
package sk.evlenex.bazar.interaction.form;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class WordWhispererFragment_ViewBinding implements Unbinder {
  private WordWhispererFragment target;

  public WordWhispererFragment_ViewBinding(WordWhispererFragment target, View source) {
    this.target = target;

    // The background layer is bound as a plain View, so no cast is checked, while the list must be
    // a RecyclerView.
    target.backgroundLayer = Utils.findRequiredView(source, R.id.blurred_image_blue_layer, "field 'backgroundLayer'");
    target.recyclerWordListView = Utils.findRequiredViewAsType(source, R.id.keyword_whisperer_list, "field 'recyclerWordListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WordWhispererFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayer = null;
    target.recyclerWordListView = null;
  }
}
