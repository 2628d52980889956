/*
 * Binds ItemHolder's three TextViews through ButterKnife. The constructor finds each required view
 * by ID and fails if one is missing. unbind clears the fields and throws if it is called a second
 * time.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class FavoriteAdChangesRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
	private FavoriteAdChangesRecyclerViewAdapter.ItemHolder target;

	public FavoriteAdChangesRecyclerViewAdapter$ItemHolder_ViewBinding(FavoriteAdChangesRecyclerViewAdapter.ItemHolder target, View source) {
		this.target = target;

		target.changeText = Utils.findRequiredViewAsType(source, R.id.favorite_ad_change_title, "field 'changeText'", TextView.class);
		target.changeDate = Utils.findRequiredViewAsType(source, R.id.favorite_ad_change_date, "field 'changeDate'", TextView.class);
		target.changePrice = Utils.findRequiredViewAsType(source, R.id.favorite_ad_change_price, "field 'changePrice'", TextView.class);
	}

	@Override
	public void unbind() {
		FavoriteAdChangesRecyclerViewAdapter.ItemHolder target = this.target;
		// The target is cleared at this point, so a second unbind fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.changeText = null;
		target.changeDate = null;
		target.changePrice = null;
	}
}
