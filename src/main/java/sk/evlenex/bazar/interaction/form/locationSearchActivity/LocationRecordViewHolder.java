/*
 * List row for one locality in the search results. It renders a ParameterValueData name with a
 * suffix chosen by the locality's level and forwards taps to the listener supplied at
 * construction. For level-3 items it looks up the parent locality in the default Realm to show the
 * parent's name.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.isbase.model.LoadableItem;

public class LocationRecordViewHolder extends AbstractItemHolder<LoadableItem> {

    @BindView(R.id.location_text)
    protected TextView locationTextView;

    private OnLocationClickedInteractionListener listener;

    private ViewGroup wrapper;

    /**
     * The listener is kept for the life of the holder and is called with whichever item the row
     * currently shows.
     */
    LocationRecordViewHolder(ViewGroup wrapper, OnLocationClickedInteractionListener listener) {
        super(wrapper);
        this.wrapper = wrapper;
        this.listener = listener;
        ButterKnife.bind(this, wrapper);
    }

    @Override
    public View getView() {
        return wrapper;
    }

    @Override
    public void setItemList(LoadableItem data, int position) {
        if (data instanceof ParameterValueData) {
            ParameterValueData parameterValueData = (ParameterValueData) data;
            StringBuilder constructedText = new StringBuilder();
            constructedText.append(parameterValueData.getName());
            // Level 3 with a parent gets " (Okres: " plus the parent's name plus ")" when a model
            // with that idVal exists, and nothing extra otherwise. Level 2 with a parent gets "
            // (Kraj)". Any other combination shows the name alone.
            if (parameterValueData.getIdParent() != null && parameterValueData.getLevel() == 3) {
                // A Realm is opened on each bind and closed after the lookup, so the parent's name
                // is copied into the builder before close; the query runs on the binding thread.
                Realm realm = Realm.getDefaultInstance();
                ParameterValueModel parameterRealmModel = realm.where(ParameterValueModel.class).equalTo(
                        "idVal",
                        parameterValueData.getIdParent()).findFirst();
                if (parameterRealmModel != null) {
                    constructedText.append(" (Okres: ");
                    constructedText.append(parameterRealmModel.getName());
                    constructedText.append(")");
                } else {
                    constructedText.append("");
                }
                realm.close();
            } else if (parameterValueData.getIdParent() != null && parameterValueData.getLevel() == 2) {
                constructedText.append(" (Kraj)");
            }
            locationTextView.setText(constructedText);
            // The click listener is replaced on each bind so a recycled row reports the item it
            // now shows; non-ParameterValueData items keep the previous text and listener.
            wrapper.setOnClickListener(v -> listener.onLocationClicked(parameterValueData));
        }
    }
}
