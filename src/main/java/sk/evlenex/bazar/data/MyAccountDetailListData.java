/*
 * Row model for the account detail list: a hint, a value text and one of three layout type
 * constants choosing the input kind.
 */
package sk.evlenex.bazar.data;

import sk.evlenex.bazar.BaseObject;

public class MyAccountDetailListData extends BaseObject {

	public static final int INPUT_TEXT = 0;
	public static final int INPUT_LOCATION = 1;
	public static final int INPUT_DUMMY = 2;

	private String hintText;
	private String text;

	private int layoutType;


	public MyAccountDetailListData(String hintText, String text) {
		// The two-argument form defaults to INPUT_TEXT.
		this(hintText, text, INPUT_TEXT);
	}

	public MyAccountDetailListData(String hintText, String text, int layoutType) {
		this.hintText = hintText;
		this.text = text;
		this.layoutType = layoutType;
	}

	public String getHintText() {
		return hintText;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public String getText() {
		return text;
	}
}
