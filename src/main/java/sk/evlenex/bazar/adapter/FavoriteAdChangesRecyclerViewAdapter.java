/*
 * A swipeable RecyclerView adapter that lists the recorded changes of a favorite ad, newest last
 * in the data but shown first. Each ItemHolder is bound through ButterKnife and shows a change's
 * message, its time and, if present, its price.
 */
package sk.evlenex.bazar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sk.evlenex.bazar.R;
import sk.evlenex.isbase.rest.request.AdHistoryRequest;

public class FavoriteAdChangesRecyclerViewAdapter<ITEM extends AdHistoryRequest.Result.Data> extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {
	public FavoriteAdChangesRecyclerViewAdapter() {
		super();
	}

	@Override
	public ITEM get(int position) {
		// Positions beyond the data return null instead of throwing.
		if (position >= getListItems().size()) {
			return null;
		}
		// Reverse data
		return getListItems().get(getListItems().size() - position - 1);
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.favorite_ad_change_layout, parent, false);
		return new ItemHolder(itemLayout);
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	public class ItemHolder extends AbstractItemHolder<ITEM> {

		@BindView(R.id.favorite_ad_change_title)
		protected TextView changeText;
		@BindView(R.id.favorite_ad_change_date)
		protected TextView changeDate;
		@BindView(R.id.favorite_ad_change_price)
		protected TextView changePrice;

		private RelativeLayout rootView;

		public ItemHolder(RelativeLayout itemView) {
			super(itemView);
			rootView = itemView;
			ButterKnife.bind(this, rootView);
		}

		@Override
		public View getView() {
			return rootView;
		}

		@Override
		public void setItemList(AdHistoryRequest.Result.Data data, int position) {
			changeText.setText(data.getMessage());

			// The timestamp is cast to long before the multiplication by 1000, so converting
			// seconds to milliseconds cannot overflow an int. The date is formatted in the
			// device's default time zone.
			final String message = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US)
					.format(new Date(((long) data.getTimestamp() * 1000)));
			changeDate.setText(message);

			// An empty price hides the view. A null price is not equal to "", so the view stays
			// visible.
			if (!"".equals(data.getPrice())) {
				changePrice.setVisibility(View.VISIBLE);
				changePrice.setText(data.getPrice());
			} else {
				changePrice.setVisibility(View.GONE);
			}
		}
	}
}
