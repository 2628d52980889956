package sk.evlenex.bazar.data;

import android.content.Context;

import sk.evlenex.bazar.BaseObject;

public class BazarInfoListData extends BaseObject {

	public interface OnMyAccountItemClickListener {
		void onClick();
	}

	private Context context;

	private int textResource;
	private boolean isBoardIcon = false;

	private OnMyAccountItemClickListener callbackListener;

	public BazarInfoListData(Context context, int textResource, OnMyAccountItemClickListener callbackListener) {
		// Keeps the application context instead of the passed one, so the row does not hold an
		// Activity.
		this.context = context.getApplicationContext();
		this.textResource = textResource;
		this.callbackListener = callbackListener;
	}

	/**
	 * The three-argument constructor leaves isBoardIcon false.
	 */
	public BazarInfoListData(Context context, int textResource, OnMyAccountItemClickListener callbackListener, boolean isBoardIcon) {
		this(context, textResource, callbackListener);
		this.isBoardIcon = isBoardIcon;
	}

	public OnMyAccountItemClickListener getCallbackListener() {
		return callbackListener;
	}

	/**
	 * The string id is resolved on every call.
	 */
	public String getTextResource() {
		return context.getResources().getString(textResource);
	}

	public boolean isBoardIcon() {
		return isBoardIcon;
	}
}
