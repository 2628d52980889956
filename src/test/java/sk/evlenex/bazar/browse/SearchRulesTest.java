/*
 * Checks three rules: how FormUtils prunes a Search's filters, how the server orders and pages the
 * ads a Search selects, and how SearchHistoryRepository keeps keywords. The search cases send each
 * Search through titles, which runs the app's own SearchRequest and returns the ad titles in the
 * order the server gave them. The expected lists therefore depend on the ads the server holds.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import sk.evlenex.bazar.interaction.adsList.search.SearchFragment.MyAdsOrder;
import sk.evlenex.bazar.repository.searchHistory.HistoryRecord;
import sk.evlenex.bazar.repository.searchHistory.SearchHistoryRepository;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchRequest;

/** The filters of a search become the Search the server gets (it filters, sorts and pages); the search history. */
public class SearchRulesTest extends BrowseTest {

    @Test
    public void emptyFiltersAreDroppedAndTheRestNarrowTheResultsInTheChosenOrder() {
        Search search = new Search();
        search.setCategoryToFilter(1L);
        // A keyword of blanks only, and param8's range with one empty and one blank bound, are
        // both expected to be pruned.
        search.setParamKeyword("  ");
        search.setFilterValue("param8", new HashMap<>(java.util.Map.of("from", "", "to", " ")));
        search.setFilterValue("param1", new HashMap<>(java.util.Map.of("to", "9000")));
        search.setFilterValue("param7", 10702L);
        FormUtils.removeEmptyFiltersFromSearch(search, "keyword");
        // Only the category, param1 with its upper bound of 9000 and param7 survive, and the
        // category set above is stored under the key "category". These filters leave two ads, so
        // only the sort decides their order below.
        assertEquals(new HashSet<>(Arrays.asList("category", "param1", "param7")), search.getFilter().keySet());
        search.setOrder(MyAdsOrder.PRICE_ASC.getValue());
        assertEquals(Arrays.asList("Škoda Octavia 1.9 TDI Elegance", "Volkswagen Golf 1.6 TDI Comfortline"), titles(search));
        search.setOrder(MyAdsOrder.PRICE_DESC.getValue());
        assertEquals(Arrays.asList("Volkswagen Golf 1.6 TDI Comfortline", "Škoda Octavia 1.9 TDI Elegance"), titles(search));
    }

    @Test
    public void aLaterPageHoldsTheNextAdsOfTheSameOrder() {
        Search search = new Search();
        search.setOrder(MyAdsOrder.PRICE_ASC.getValue());
        // With a limit of 3 the first page holds the three cheapest ads, and setPage(2) on the
        // same order must yield the next three, with no overlap.
        search.setLimit(3);
        assertEquals(Arrays.asList("Zimná bunda Columbia veľkosť M", "Harry Potter – komplet 7 kníh", "Akustická gitara Yamaha F310"), titles(search));
        search.setPage(2);
        assertEquals(Arrays.asList("Benzínová kosačka Stiga", "Zimné pneumatiky 205/55 R16", "Lego Technic 42083 Bugatti Chiron"), titles(search));
    }

    @Test
    public void historyKeepsEachSearchOnceNewestFirstAndAtMostTen() {
        SearchHistoryRepository history = new SearchHistoryRepository(AppPrefs.getInstance());
        // Trace: eleven saves leave slovo11 down to slovo2, ten entries, with slovo1 dropped.
        // Saving slovo5/0 again moves it to the front instead of adding a copy. slovo5/101 differs
        // in category, so it is a new record and pushes out slovo2. The empty keyword must not be
        // stored, so a read of up to 20 returns exactly ten.
        for (int i = 1; i <= 11; i++) history.saveHistoryRecord("slovo" + i, 0);
        history.saveHistoryRecord("slovo5", 0);
        history.saveHistoryRecord("slovo5", 101);
        history.saveHistoryRecord("", 0);
        List<String> kept = new ArrayList<>();
        for (HistoryRecord r : history.getSearchHistoryData(20)) kept.add(r.getKeyword() + "/" + r.getCategoryId());
        assertEquals(Arrays.asList("slovo5/101", "slovo5/0", "slovo11/0", "slovo10/0", "slovo9/0", "slovo8/0", "slovo7/0",
                "slovo6/0", "slovo4/0", "slovo3/0"), kept);
    }

    /** The titles of the ads the server finds for the search, as the app requests them. */
    private static List<String> titles(Search search) {
        // The request is asynchronous: only onRequestSuccess fills the AtomicReference, and the
        // test waits until it holds a list.
        AtomicReference<List<String>> found = new AtomicReference<>();
        new RetrofitManager<>(new SearchRequest(search, search.getOrder())).execute(new SimpleRequestListener<SearchRequest.Result>() {
            @Override
            public void onRequestSuccess(SearchRequest.Result result) {
                List<String> titles = new ArrayList<>();
                // getData must be cast to SearchRequest.Result.Data to reach the ads, and the
                // titles keep the server's order.
                for (AdPreview ad : ((SearchRequest.Result.Data) result.getData()).getAdvertisements()) titles.add(ad.getTitle());
                found.set(titles);
            }
        });
        waitUntil("search results", () -> found.get() != null);
        return found.get();
    }
}
