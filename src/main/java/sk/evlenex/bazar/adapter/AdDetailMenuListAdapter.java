/*
 * Binds each menu entry's drawable and text resource into a reused or newly inflated row, with the
 * count view always hidden.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.AdMenuListData;

public class AdDetailMenuListAdapter extends ArrayAdapter<AdMenuListData> {

    public AdDetailMenuListAdapter(@NonNull Context context, int resource, @NonNull List<AdMenuListData> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Get the data item for this position
        AdMenuListData item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view

        if (convertView == null) {
            // A row is inflated only when the ListView offers no recycled view, so every field
            // used below is set on each call.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_item_layout, parent, false);
        }

        AppCompatImageView itemImage = convertView.findViewById(R.id.simple_item_image);
        TextView itemCounts = convertView.findViewById(R.id.simple_item_counts);
        TextView itemText = convertView.findViewById(R.id.simple_item_text);

        // A null item leaves a recycled row showing whatever it last displayed.
        if (item != null) {

            itemImage.setImageDrawable(item.getResource());

            // The counts view is hidden on every bound row; this adapter shows no counts.
            itemCounts.setVisibility(View.GONE);

            itemText.setText(item.getTextResource());
        }

        // Return the completed view to render on screen
        return convertView;
    }

}
