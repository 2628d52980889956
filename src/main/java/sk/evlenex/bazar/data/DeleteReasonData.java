/*
 * Immutable pairing of a numeric delete reason id with its reason text.
 */
package sk.evlenex.bazar.data;

import sk.evlenex.bazar.BaseObject;

public class DeleteReasonData extends BaseObject {

	private int reasonId;
	private String reason;

	public DeleteReasonData(int reasonId, String reason) {
		this.reasonId = reasonId;
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public int getReasonId() {
		return reasonId;
	}
}
