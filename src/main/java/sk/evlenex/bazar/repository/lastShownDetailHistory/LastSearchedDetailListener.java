/*
 * Callback that receives a list of ad previews once a history load finishes.
 */
package sk.evlenex.bazar.repository.lastShownDetailHistory;

import java.util.ArrayList;

import sk.evlenex.isbase.model.AdPreview;

public interface LastSearchedDetailListener {
    void onHistoryLoaded(ArrayList<AdPreview> adPreviews);
}
