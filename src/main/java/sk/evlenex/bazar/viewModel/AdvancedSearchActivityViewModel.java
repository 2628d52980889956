/*
 * Lets the advanced search screen undo filter changes. saveOriginalSearch snapshots the shared
 * AdvancedSearchAdsData filter map, and once setShouldRestoreOriginalFilter has been called,
 * onStop clears the live map and puts the snapshot back. The snapshot must be taken before that
 * restore runs, since originalSearchFilter is null until then.
 */
package sk.evlenex.bazar.viewModel;

import java.util.HashMap;
import java.util.Map;

import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.viewModel.view.AdvancedSearchActivityView;

public class AdvancedSearchActivityViewModel extends BaseViewModel<AdvancedSearchActivityView> {

    private Map<String, Object> originalSearchFilter;
    private boolean shouldRestoreOriginalFilter = false;

    @Override
    public void onStop() {
        super.onStop();

        if(shouldRestoreOriginalFilter){
            restoreOriginalSearch();
        }
    }

    private void restoreOriginalSearch(){
        // The live map is emptied first, then the snapshot becomes the search's filter.
        AdvancedSearchAdsData.getInstance().getSearchModel().getFilter().clear();
        AdvancedSearchAdsData.getInstance().getSearchModel().setFilter(originalSearchFilter);
    }

    public void saveOriginalSearch(){
        originalSearchFilter = new HashMap<>();
        // Map values are copied one level deep so later edits to them do not reach the snapshot;
        // numbers and strings are immutable and are stored as equal values.
        HashMap<String, Object> mapToClone = new HashMap<>(AdvancedSearchAdsData.getInstance().getSearchModel().getFilter());
        for (Map.Entry<String, Object> entry : mapToClone.entrySet()){
            if(entry.getValue() instanceof Map){
                Map<String, String> copyMap = new HashMap<>((Map)entry.getValue());
                originalSearchFilter.put(entry.getKey(), copyMap);
            } else if(entry.getValue() instanceof Long){
                originalSearchFilter.put(entry.getKey(), ((Long) entry.getValue()).longValue());
            } else if(entry.getValue() instanceof Integer){
                originalSearchFilter.put(entry.getKey(), ((Integer) entry.getValue()).intValue());
            } else if(entry.getValue() instanceof String){
                originalSearchFilter.put(entry.getKey(), String.valueOf(entry.getValue()));
            } else {
                originalSearchFilter.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setShouldRestoreOriginalFilter(){
        shouldRestoreOriginalFilter = true;
    }
}
