/*
 * Ties the four annotated views of an InputPhotosHolderItem to views found by id in its item view,
 * and unbind nulls them again so the holder stops referencing them.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputPhotosHolderItem_ViewBinding implements Unbinder {
  private InputPhotosHolderItem target;

  public InputPhotosHolderItem_ViewBinding(InputPhotosHolderItem target, View source) {
    this.target = target;

    // Each required lookup throws with the field name when the id is missing or of another type,
    // so the photo layout must include the title, list, add button and text container.
    target.textView = Utils.findRequiredViewAsType(source, R.id.input_photo_view_edit_text_field_layout, "field 'textView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.input_photo_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.input_photo_add_button, "field 'addButton'", RelativeLayout.class);
    target.inputPhotoTextContainer = Utils.findRequiredViewAsType(source, R.id.input_photo_text_container, "field 'inputPhotoTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InputPhotosHolderItem target = this.target;
    // Only one unbind is allowed; target is cleared after the first and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.recyclerView = null;
    target.addButton = null;
    target.inputPhotoTextContainer = null;
  }
}
