/*
 * Fills a location list with a header row followed by hinted or searched locations.
 * addHintedLocations puts a header and the hints at the top and records how many leading rows they
 * take; removeLocation deletes every row after them; addLocations replaces all rows with a header
 * and the results. getView chooses a layout by whether the item has an id param, using the header
 * layout for the rows this adapter creates with only a name, and adds region text for level 2 and
 * 3 items.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.database.models.ParameterValueModel;

public class LocationListAdapter extends ArrayAdapter<ParameterValueData> {

    private int skipItemsCount = 0; // Header plus hinted locations at the top of the list
    private int locationCount = 0;
    private boolean hasAddedHintedLocations = false;

    public LocationListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public LocationListAdapter(Context context, int resource, List<ParameterValueData> items) {
        super(context, resource, items);
    }

    public void addHintedLocations(List<ParameterValueData> list) {
        ParameterValueData hintedLocations = new ParameterValueData();
        hintedLocations.setName(getContext().getResources().getString(R.string.search_form_whisperer_location));

        // The header goes at index 0 and the hints at 1..n, so with 3 hints the rows are header,
        // h1, h2, h3 and skipItemsCount becomes 4.
        insert(hintedLocations, 0);
        hasAddedHintedLocations = true;

        int i = 0;
        for (ParameterValueData item : list) {
            insert(item, ++i);
        }
        skipItemsCount = list.size() + 1;
        notifyDataSetChanged();
    }

    public void addLocations(List<ParameterValueData> list) {
        // An empty result returns early and leaves the current rows as they are.
        if (list.size() == 0) {
            return;
        }
        // Clearing also drops the hints, and skipItemsCount goes to 0, so a later removeLocation
        // removes every row, including this header.
        clear();
        skipItemsCount = 0;

        ParameterValueData hintedLocations = new ParameterValueData();
        hintedLocations.setName(getContext().getResources().getString(R.string.search_form_searched_location));
        insert(hintedLocations, 0);

        int i = 1;

        for (ParameterValueData item : list) {
            insert(item, i++);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        final ParameterValueData item = getItem(position);
        View layout;

        if (item.getIdParam() != null) {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.item_location, parent, false);
        } else {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.item_advanced_search_header, parent, false);
        }

        TextView textView = layout.findViewById(R.id.location_text);

        StringBuilder text = new StringBuilder();
        text.append(item.getName());

        // For a level-3 item, its parent is looked up by idVal and its name added in parentheses;
        // if no parent is found, only the item's name is shown.
        if (item.getIdParent() != null && item.getLevel() == 3) { // If City then provide District
            // The Realm is closed in finally even if the query throws; the parent's name is
            // already copied into the builder before the close.
            Realm realm = Realm.getDefaultInstance();
            try {
                ParameterValueModel parentModel = realm.where(ParameterValueModel.class)
                        .equalTo("idVal", item.getIdParent())
                        .findFirst();
                if (parentModel != null) {
                    text.append(" (Okres: ").append(parentModel.getName()).append(")");
                }
            } finally {
                realm.close();
            }
        } else if (item.getIdParent() != null && item.getLevel() == 2) {
            text.append(" (Kraj)");
        }

        textView.setText(text);

        return layout;
    }

    public void removeLocation() {
        // Remove from the end down to skipItemsCount, keeping the header and hinted locations
        for (int i = getCount() - 1; i >= skipItemsCount; i--) {
            remove(getItem(i));
        }

    }
}
