/*
 * Fills a ListView row for each BazarInfoListData entry by reusing convertView when given and
 * setting the entry's text resource on the row's text view.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BazarInfoListData;

public class BazarInfoListAdapter extends ArrayAdapter<BazarInfoListData> {

	public BazarInfoListAdapter(Context context, int textViewResourceId, List<BazarInfoListData> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BazarInfoListData bazarInfoListData = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bazar_info_item_layout, parent, false);
		}

		TextView textView = convertView.findViewById(R.id.bazar_info_item_text);

		textView.setText(bazarInfoListData.getTextResource());

		return convertView;
	}
}
