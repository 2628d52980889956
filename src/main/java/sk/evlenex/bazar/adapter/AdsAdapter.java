/*
 * Shows ad detail pages in a ViewPager, one AdDetailFragment per ad preview, drawn from a shared
 * loadable list. The constructor chosen picks the source: search results found by tag, a single ad
 * by id, or ads similar to a given ad detail. The adapter registers itself as the list's callback.
 * getItem asks for the next page when the pager nears the end of the loaded previews, and success
 * adds the newly loaded previews before notifying the pager. fragmentMap tracks the fragments that
 * are currently alive, so the toolbar opacity of each page can be queried. Callers detach from the
 * shared list through onDestroyActivity or removeListenerToSharedDataSet.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.bazar.data.SingleAdvertismentSearchData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.data.itemsList.SimilarAdsData;
import sk.evlenex.bazar.interaction.StatusCodeResponser;
import sk.evlenex.bazar.interaction.adDetail.AdDetailFragment;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.util.Logger;

public class AdsAdapter extends FragmentStatePagerAdapter implements SimpleCallback<AdPreview> {
    /**
     * Sets the distance from the end of the list at which paging starts: with 30 previews,
     * building page 20 requests the next page.
     */
    private static final int AD_COUNT_TO_RELOAD = 10;

    private final Context context;
    private ArrayList<AdPreview> adsPreviewList;
    /**
     * Holds the live fragments keyed by pager position; getItem and instantiateItem fill it and
     * destroyItem empties it.
     */
    private HashMap<Integer, AdDetailFragment> fragmentMap;
    private LoadableItems<AdPreview> adsData;
    /**
     * Blocks duplicate page requests. getNextPage clears it and success or failure sets it again,
     * so a later page can still be requested after a failure.
     */
    private boolean isNextPageLoaded = true;
    //using for similar ads search
    private boolean isSimilarAdapter = false;

    public AdsAdapter(Context context, FragmentManager fragmentManager, String searchKey) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;
        // The list is shared and looked up by tag, so previews already loaded are shown at once
        // through addPages below.
        adsData = SharedData.findAdsByTag(searchKey);
        adsData.setSimpleCallbackListener(this);

        adsPreviewList = new ArrayList<>();
        fragmentMap = new HashMap<>();

        addPages(adsData.getItemList());
    }

    public AdsAdapter(Context context, FragmentManager fragmentManager, long id) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        // The single-ad source is given the id before its current items are copied into the
        // adapter.
        adsData = SingleAdvertismentSearchData.getInstance();

        ((SingleAdvertismentSearchData)adsData).setAdId(id);

        adsPreviewList = new ArrayList<>();
        fragmentMap = new HashMap<>();

        addPages(adsData.getItemList());
    }

    public AdsAdapter(Context context, FragmentManager fragmentManager, String searchKey, AdDetail adDetail) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        adsData = SharedData.findAdsByTag(searchKey);
        adsData.setSimpleCallbackListener(this);
        isSimilarAdapter = true;
        ((SimilarAdsData) adsData).setKey(String.valueOf(adDetail.getId()));
        Search search = new Search();
        search.setSimilarSearch(adDetail.getSimilarSearch());
        search.setLimit(11);
        adsData.setSearchModel(search);
        // Starts loading from a search built from the ad's similar-search data; because
        // isSimilarAdapter is set, success replaces the list instead of appending to it.
        adsData.loadItems();

        adsPreviewList = new ArrayList<>();
        fragmentMap = new HashMap<>();

        addPages(adsData.getItemList());
    }

    /**
     * Copies items into the adapter's own list, so the page count changes only when this runs.
     */
    private void addPages(ArrayList<AdPreview> previewList) {
        for (AdPreview item : previewList) {
            adsPreviewList.add(item);
        }
    }

    private void getNextPage() {
        adsData.loadNextPage();
        // Clearing the flag stops getItem from requesting the same page again until success or
        // failure arrives.
        isNextPageLoaded = false;
        Logger.d(getLogTag(), "Loading next search page");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Logger.v(getLogTag(), "Removing item #" + position + ": f=" + object + " v=" + ((Fragment) object).getView());
        // Removing the entry keeps the opacity getters from reaching a destroyed fragment; they
        // return 0 instead.
        fragmentMap.remove(position);
    }

    @Override
    public void failure(int code, Throwable t) {
        Logger.e(new Logger.LoggerException(getLogTag(), "Loading next search page: Something went wrong! Code: " + code));
        isNextPageLoaded = true;

        // Passes the code and the throwable, with the adapter's context, to StatusCodeResponser.
        StatusCodeResponser.getStatusMessage(context, code, t);
    }

    public ArrayList<AdPreview> getAdsPreviewList() {
        return adsPreviewList;
    }

    @Override
    public int getCount() {
        return adsPreviewList.size();
    }

    public AdDetailFragment getFragmentAtPosition(int position) {
        return fragmentMap.get(position);
    }

    /**
     * Returns 0 when no fragment lives at the position, either because it was not yet created or
     * because it was destroyed.
     */
    public float getToolbarOpacityForFragmentOnPosition(int position) {
        AdDetailFragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            return 0F;
        }

        return fragment.getCurrentToolbarOpacity();
    }

    public float getToolbarTitleOpacityForFragmentOnPosition(int position) {
        AdDetailFragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            return 0F;
        }

        return fragment.getCurrentToolbarTitleOpacity();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return a fragment restored from saved state without calling getItem,
        // so the map is filled here as well.
        Object o = super.instantiateItem(container, position);

        if (o instanceof AdDetailFragment) {
            fragmentMap.put(position, (AdDetailFragment) o);
        }

        return o;
    }

    public void onDestroyActivity() {
        // Removes only the on-load listener; the callback registration stays, whereas
        // removeListenerToSharedDataSet removes both.
        adsData.removeOnLoadListener();
    }

    @Override
    public void emptyResultData(String emptyText, String icon, String buttonLabel) {

    }

    @Override
    public void refreshSuccess(List<AdPreview> refreshedAds) {

        Logger.d(getLogTag(), "refresh is not implemented here, has no visual effect.");
    }

    /**
     * Unregisters this adapter as callback and removes the on-load listener.
     */
    public void removeListenerToSharedDataSet() {
        adsData.removeSimpleCallbackListener(this);
        adsData.removeOnLoadListener();
    }

    @Override
    public void success(List<AdPreview> rList) {
        isNextPageLoaded = true;
        if (isSimilarAdapter) {
            // Similar ads arrive as one full result, so the old list is dropped; for the other
            // sources only the last loaded page is appended, which avoids duplicating earlier
            // previews.
            adsPreviewList.clear();
        }
        addPages(adsData.getItemListForLastLoadedPage());
        notifyDataSetChanged();

        Logger.d(getLogTag(), "Loading next search page success");
    }

    @Override
    public AdDetailFragment getItem(int position) {
        // The check is an exact equality, so it fires only on the page that is exactly 10 from the
        // end: with 25 previews that is getItem(15). With fewer than 10 previews the target is
        // negative, so it never fires.
        if (adsPreviewList.size() - AD_COUNT_TO_RELOAD == position && isNextPageLoaded && !isSimilarAdapter) {
            getNextPage();
        }

        // Each fragment is built from the preview's id alone.
        AdDetailFragment fragment = AdDetailFragment.initialize(adsPreviewList.get(position).getId());
        fragmentMap.put(position, fragment);

        return fragment;
    }

    private String getLogTag() {
        return "(Shop.example) " + AdsAdapter.class.getSimpleName();
    }
}
