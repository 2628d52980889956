/*
 * Contract with a single callback for an implementer to handle back presses.
 */
package sk.evlenex.bazar.interaction.adDetail.reportAd.customEditText;

public interface ReportAnimation {

    void onBackPressed();

}
