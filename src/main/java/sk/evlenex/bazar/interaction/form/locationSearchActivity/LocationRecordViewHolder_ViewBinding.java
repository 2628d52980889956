/*
 * Fills and clears the record holder's label field. The constructor finds location_text in the
 * source view and assigns it, and the lookup fails if that view is missing or is not a TextView.
 * Unbind nulls the field and drops the holder, so a second unbind throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class LocationRecordViewHolder_ViewBinding implements Unbinder {
  private LocationRecordViewHolder target;

  public LocationRecordViewHolder_ViewBinding(LocationRecordViewHolder target, View source) {
    this.target = target;

    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTextView = null;
  }
}
