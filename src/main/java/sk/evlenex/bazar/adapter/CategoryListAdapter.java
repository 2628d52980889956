/*
 * Shows category choices for the input forms in a list. An optional header row comes first, then
 * the categories that have text, then a fixed keyword entry at the end. The form type sets whether
 * the header is shown and what it says. Rows are built as header rows or option rows from each
 * item's value, and rows keyed "header" cannot be selected.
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
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class CategoryListAdapter extends ArrayAdapter<CategoryInputData> {

	private boolean showHeader;
	private String headerTitle;

	public CategoryListAdapter(Context context, int resource) {
		super(context, resource);
	}

	public CategoryListAdapter(Context context, int textViewResourceId, List<CategoryInputData> objects, BaseFormViewModel.InputFormType formType) {
		super(context, textViewResourceId, objects);
		switch (formType) {
			case ADD_AD:
				headerTitle = context.getString(R.string.input_form_add_header);
				showHeader = true;
				break;
			case ADVANCED_SEARCH:
				headerTitle = context.getString(R.string.input_form_search_header);
				showHeader = true;
				break;
			default:
				showHeader = false;
				break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CategoryInputData item = getItem(position);

		// A fresh view is inflated on every call instead of reusing convertView, because items
		// with a null value use the header layout and the others use the option layout. Both
		// layouts hold location_text.
		if (item.getValue() != null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_location, parent, false);
		} else {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_advanced_search_header, parent, false);
		}

		TextView textView = convertView.findViewById(R.id.location_text);

		textView.setText(getItem(position).getText());

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		final CategoryInputData item = getItem(position);
		// The header row cannot be selected; every other key, including "keyword", can be.
		return !"header".equals(item.getKey());
	}

	public void addCategories(List<CategoryInputData> objects) {
		// Items are inserted from index 0 up, ahead of any items already in the adapter. Example:
		// with a header and inputs [X, Y with null text, Z], the list becomes [header, X, Z,
		// keyword].
		int i = 0;
		if (showHeader) {
			final CategoryInputData data = new CategoryInputData("header", null, null, true, 0);
			data.setText(headerTitle);
			insert(data, i);
			i++;
		}
		for (CategoryInputData object : objects) {
			if (object.getText() != null) {
				insert(object, i);
				i++;
			}
		}
		CategoryInputData data = new CategoryInputData("keyword", null, null, true, 0);
		data.setText("Vybrať kategóriu manuálne");
		insert(data, i);
		notifyDataSetChanged();
	}

	public void removeCategory() {
		// Items are removed from the last index down to 0, which empties the adapter with no index
		// shifting under the loop.
		int position = getCount() - 1;
		while (position >= 0) {
			final CategoryInputData categoryInputData = getItem(position);
			remove(categoryInputData);
			position--;
		}
	}
}
