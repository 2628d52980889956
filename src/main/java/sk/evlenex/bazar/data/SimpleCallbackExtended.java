package sk.evlenex.bazar.data;

import java.util.List;

import sk.evlenex.bazar.data.itemsList.ThreadDetailData;

/**
 * Simple callback for async requests, that contains data as a List of abstract class items
 */
public interface SimpleCallbackExtended<T> {
    void onBannerLoaded(ThreadDetailData.ThreadHeader data);
    /**
     * Pages appended at the end of the list are reported apart from older history pages.
     */
    void onPageLoadedEndOfTheList(List<T> data);
    void onPageLoadedToHistory(List<T> data);

}
