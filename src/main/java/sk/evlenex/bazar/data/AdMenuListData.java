/*
 * Holds one ad menu entry: a label given either as literal text or as a string resource id, a
 * drawable resource id, and a click callback. Label and icon are resolved through the stored
 * context each time they are read.
 */
package sk.evlenex.bazar.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import sk.evlenex.bazar.BaseObject;

public class AdMenuListData extends BaseObject {

	private Context context;

	private int textResource;
	private String text;
	private int resource;

	private OnAdMenuItemClickListener callbackListener;

	public AdMenuListData(Context context, int textResource, int resource, OnAdMenuItemClickListener callbackListener) {
		this.context = context;
		this.textResource = textResource;
		this.resource = resource;
		this.callbackListener = callbackListener;
	}

	public AdMenuListData(Context context, String textResource, int resource, OnAdMenuItemClickListener callbackListener) {
		this.context = context;
		this.text = textResource;
		this.resource = resource;
		this.callbackListener = callbackListener;
	}

	public OnAdMenuItemClickListener getCallbackListener() {
		return callbackListener;
	}

	public Drawable getResource() {
		// The drawable is looked up again on every call, through the context passed to the
		// constructor.
		return context.getResources().getDrawable(resource);
	}

	public String getTextResource() {
		// Non-null literal text wins; otherwise the int id is looked up, so entries built with the
		// String constructor never read textResource.
		return text != null ? text : context.getResources().getString(textResource);
	}

	public interface OnAdMenuItemClickListener {

		void onClick();
	}
}
