/*
 * Describes one account menu entry: a string resource label, an icon resource id, a click callback
 * and an optional counter. Label and icon are resolved through the application context on each
 * call, so no context is stored.
 */
package sk.evlenex.bazar.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.BaseObject;

import androidx.core.content.res.ResourcesCompat;

public class MyAccountListData extends BaseObject {

	public interface OnMyAccountItemClickListener {

		void onClick();
	}

	private int textResource;
	private int resource;
	private boolean hasCounts;
	/**
	 * Starts at 0 until setCounts is called; hasCounts is a separate flag fixed at construction.
	 */
	private int counts = 0;

	private OnMyAccountItemClickListener callbackListener;

	public MyAccountListData(int textResource, int resource, boolean hasCounts, OnMyAccountItemClickListener callbackListener) {
		this.textResource = textResource;
		this.resource = resource;
		this.callbackListener = callbackListener;
		this.hasCounts = hasCounts;
	}

	public OnMyAccountItemClickListener getCallbackListener() {
		return callbackListener;
	}

	public int getCounts() {
		return counts;
	}

	public int getDrawable() {
		return resource;
	}

	public Drawable getResource() {
		Context context = App.getAppContext();

		// A null theme is passed, so theme attributes in the drawable are not resolved.
		return ResourcesCompat.getDrawable(context.getResources(), resource, null);
	}

	public String getTextResource() {
		return App.getAppContext().getResources().getString(textResource);
	}

	public boolean hasCounts() {
		return hasCounts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}


}
