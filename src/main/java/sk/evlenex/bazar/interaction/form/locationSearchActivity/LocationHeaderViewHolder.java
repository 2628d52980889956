/*
 * List row that shows a header label in the location list. It keeps the layout passed in as its
 * view and binds the label field through ButterKnife. When it is given an
 * AdvancedSearchHeaderInputData, it writes that item's header into the label.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.interaction.form.data.AdvancedSearchHeaderInputData;
import sk.evlenex.isbase.model.LoadableItem;

public class LocationHeaderViewHolder extends AbstractItemHolder<LoadableItem> {

    @BindView(R.id.location_text)
    TextView locationTextView;

    private ViewGroup linearView;

    LocationHeaderViewHolder(ViewGroup linearLayout) {
        super(linearLayout);
        this.linearView = linearLayout;
        // Binding fills locationTextView; setItemList relies on it being set before any item is
        // shown.
        ButterKnife.bind(this, linearLayout);
    }

    @Override
    public View getView() {
        return linearView;
    }

    @Override
    public void setItemList(LoadableItem data, int position) {
        // Any other item type is ignored, so a recycled view keeps whatever text it showed last.
        if (data instanceof AdvancedSearchHeaderInputData) {
            AdvancedSearchHeaderInputData inputData = (AdvancedSearchHeaderInputData) data;
            locationTextView.setText(inputData.getHeader());
        }
    }
}
