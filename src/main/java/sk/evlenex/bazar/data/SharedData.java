/*
 * Maps string tags to the list-data objects that screens load ads, messages and contacts from. It
 * also offers helpers to reset the messaging data and to fetch the ad draft. Callers pass one of
 * the tag constants to findAdsByTag. For most tags this returns the object from that class's
 * getInstance, so loaded items and search models are shared by every caller using the same tag.
 * Two tags get a new object on each call instead.
 */
package sk.evlenex.bazar.data;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.data.itemsList.AdChangesData;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.data.itemsList.IncomingThreadsData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.data.itemsList.MyAdsData;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.data.itemsList.MyReportersData;
import sk.evlenex.bazar.data.itemsList.OutcomingThreadsData;
import sk.evlenex.bazar.data.itemsList.RemovedThreadsData;
import sk.evlenex.bazar.data.itemsList.SellerAdsData;
import sk.evlenex.bazar.data.itemsList.SimilarAdsData;
import sk.evlenex.bazar.data.itemsList.ThreadDetailDataGrouper;
import sk.evlenex.isbase.core.AdDraft;

public class SharedData extends BaseObject {

    /**
     * These tags are the case labels findAdsByTag switches on, so each value must stay distinct;
     * two constants with the same string would be duplicate case labels and would not compile.
     */
    public static final String MAIN_SEARCH = "main_search";
    public static final String LOCATION_SEARCH_MAIN_PAGE = "location_search_main_page";

    public static final String SELLER_ADS = "seller_ads_search";
    public static final String SIMILAR_SEARCH = "similar_search";

    public static final String CONVERSATION = "conversation_messaging";

    public static final String MY_ADS = "my_ads_search";
    public static final String REPORTER_SEARCH = "my_reporter_ads_search";
    public static final String MY_REPORTERS = "my_reporters_search";
    public static final String INCOMING_MESSAGES = "incoming_messages";
    public static final String OUTCOMING_MESSAGES = "outcoming_messages";
    public static final String REMOVED_MESSAGES = "removed_messages";
    public static final String BLOCKED_CONTACTS = "blocked_contacts_messaging";
    public static final String FAVORITE_AD_CHANGES = "favorite_ad_changes";
    public static final String MY_FAVORITE_ADS = "my_favorite_ads_search";

    public static final String ADVANCED_SEARCH = "advanced_search";
    public static final String SINGLE_AD_SEARCH = "single_ad_search";

    /**
     * Calls clearInstance on each of the four messaging holders: incoming, outgoing and removed
     * threads, and blocked contacts. It does not touch the conversation detail data returned for
     * CONVERSATION.
     */
    public static void clearMessagingData(){
        IncomingThreadsData.clearInstance();
        OutcomingThreadsData.clearInstance();
        RemovedThreadsData.clearInstance();
        BlockedContactsData.clearInstance();
    }

    /**
     * This method returns right instance of AdDraft object.
     * It returns Singleton instance of AdDraft.
     */
    public static AdDraft findAdDraft(){
        return AdDraft.getInstance();
    }

    /**
     * This method returns the right LoadableItems instance based on TAG value.
     * @param tag
     * @return LoadableItems<? extends SearchResult, ? extends AdPreview>
     */
    public static LoadableItems findAdsByTag(String tag){
        // Switching on a String throws NullPointerException when tag is null, so a null tag never
        // reaches the IllegalStateException below.
        switch (tag){
            case MAIN_SEARCH:
                return MainSearchAdsData.getInstance();
            case LOCATION_SEARCH_MAIN_PAGE:
                return LocationBasedSearchData.Companion.getInstance();
            case SELLER_ADS:
                return SellerAdsData.getInstance();
            case SIMILAR_SEARCH:
                // A fresh SimilarAdsData on every call, so two calls with this tag never share
                // loaded items.
                return new SimilarAdsData();
            case MY_ADS:
                return MyAdsData.getInstance();
            case REPORTER_SEARCH:
                return ReporterAdsSearchData.getInstance();
            case INCOMING_MESSAGES:
                return IncomingThreadsData.getInstance();
            case OUTCOMING_MESSAGES:
                return OutcomingThreadsData.getInstance();
            case MY_FAVORITE_ADS:
                return MyFavoriteAdsData.getInstance();
            case ADVANCED_SEARCH:
                return AdvancedSearchAdsData.getInstance();
            case SINGLE_AD_SEARCH:
                return SingleAdvertismentSearchData.getInstance();
            case REMOVED_MESSAGES:
                return RemovedThreadsData.getInstance();
            case MY_REPORTERS:
                return MyReportersData.getInstance();
            case FAVORITE_AD_CHANGES:
                // A new AdChangesData starts with id 0, so the caller must call setId on the
                // returned object before loading, or the history request goes out for id 0.
                return new AdChangesData();
            case CONVERSATION:
                return ThreadDetailDataGrouper.getInstance();
            case BLOCKED_CONTACTS:
                return BlockedContactsData.getInstance();
        }

        // Reached only when tag matches none of the fifteen case labels, for example a misspelled
        // tag or a constant that was added without a case.
        throw new IllegalStateException("Have to define right ads TAG for search!");
    }
}
