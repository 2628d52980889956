package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmResults;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.database.models.AdvertisementDeleteReasonModel;
import sk.evlenex.isbase.util.Logger;

@SuppressWarnings({ "NullableProblems", "ConstantConditions" })
public class DeleteReasonAdapter extends AbstractSimpleAdapter<AdvertisementDeleteReasonModel> {

	/**
	 * Adapter which provides a list of delete reasons.
	 * When an item is clicked, the OnItemClickListener is called with the clicked reason and its position.
	 *
	 * @param context context used to inflate the item views.
	 * @param resource resource ID passed to the base adapter.
	 * @param list list of delete reasons.
	 */
	public DeleteReasonAdapter(final Context context, final int resource, final RealmResults<AdvertisementDeleteReasonModel> list) {
		super(context, resource, list);
	}

	// Creates the adapter without an initial list.
	public DeleteReasonAdapter(final Context context, final int resource) {
		super(context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AdvertisementDeleteReasonModel advertisementReason = getItem(position);

		// Recycled rows are reused; a new row is inflated only when none is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.ad_reason_item_layout, parent, false);
		}

		final TextView textView = convertView.findViewById(R.id.ad_reason_item_text);
		// For a null reason the row's previous text is left as it was.
		if (null != advertisementReason) {
			textView.setText(advertisementReason.getName());
		}

		// The listener is replaced on every bind. The position is captured at bind time, and a
		// null reason is still passed to the callback.
		convertView.setOnClickListener(v -> {
			if (null != advertisementReason) {
				Logger.d(getLogTag(), "Choosed delete reason has ID: " + advertisementReason.getIdReason());
			}
			// The callback listener comes from the base adapter and may never have been set.
			if (null == callbackClickListener) {
				Logger.e(new Logger.LoggerException(getLogTag(), "Callback listener is not set !"));
			} else {
				callbackClickListener.onItemClicked(advertisementReason, position);
			}
		});
		return convertView;
	}
}
