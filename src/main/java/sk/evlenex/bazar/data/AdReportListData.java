/*
 * Mutable holder for one report reason string in the ad report list.
 */
package sk.evlenex.bazar.data;

public class AdReportListData {

	private String reportReason;

	public AdReportListData(String reportReason) {
		this.reportReason = reportReason;
	}

	public String getReportReason() {
		return reportReason;
	}

	public void setReportReason(String reportReason) {
		this.reportReason = reportReason;
	}
}
