/*
 * Callback contract from the whisperer list's adapter to its host. There is one method per
 * clickable row kind, each receiving that row's data and its adapter position, plus
 * addToFavoriteClicked for the favourite toggle on a picture row.
 */
package sk.evlenex.bazar.interaction.form;

import sk.evlenex.bazar.interaction.form.data.HistoryPictureInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryRecordInputData;
import sk.evlenex.bazar.interaction.form.data.InCategoryInputData;
import sk.evlenex.bazar.interaction.form.data.InTextInputData;

interface WordWhispererAdapterListener {
    void onInTextDataClicked(InTextInputData data, int position);

    void onPictureWrapperClicked(HistoryPictureInputData data, int position);

    void onCategoryDataClicked(InCategoryInputData data, int position);

    void onHistoryRecordClicked(HistoryRecordInputData data, int position);

    void addToFavoriteClicked(HistoryPictureInputData data, int position);
}
