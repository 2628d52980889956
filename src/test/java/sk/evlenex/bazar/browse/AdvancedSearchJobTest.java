package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.interaction.adsList.search.AdvancedSearchActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.categories.SubCategoryActivity;

/** The advanced search form, built from the lookup tables' search form, returns its filters to the search. */
public class AdvancedSearchJobTest extends BrowseTest {

    /** Search → category Auto / Osobné autá → filters: price up to 5 000 €, diesel → only the Škoda is left. */
    @Test
    public void formFiltersNarrowTheResults() {
        SearchActivity search = carsSearch();
        AdvancedSearchActivity form = advancedForm(search);
        assertTrue(shown(form).contains("Auto / Osobné autá"));
        EditText priceTo = form.findViewById(R.id.range_input_to_text);
        priceTo.requestFocus();
        priceTo.setText("5000");
        priceTo.clearFocus();
        click(form, "Nafta");
        RecyclerView rows = form.findViewById(R.id.advanced_search_recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the button below the form
        later(100);
        click(form, "Zobraziť inzeráty");
        back(search, form);
        waitUntil("filtered results", () -> !shown(search).contains("Toyota Yaris"));
        assertTrue(shown(search).contains("Škoda Octavia 1.9 TDI Elegance"));
        assertFalse(shown(search).contains("Volkswagen Golf"));
    }

    /** Leaving the form with Back drops what was chosen in it: the search keeps its filters. */
    @Test
    public void backFromTheFormKeepsTheSearchAsItWas() {
        SearchActivity search = carsSearch();
        AdvancedSearchActivity form = advancedForm(search);
        click(form, "Nafta");
        assertEquals(10702L, AdvancedSearchAdsData.getInstance().getSearchModel().getFilter().get("param7"));
        form.onBackPressed();
        back(search, form);
        assertFalse(AdvancedSearchAdsData.getInstance().getSearchModel().getFilter().containsKey("param7"));
        assertTrue(shown(search).contains("Toyota Yaris"));
    }

    /** Home → bottom menu Search → Auto → Osobné autá: the cars, in the search's results. */
    private SearchActivity carsSearch() {
        SearchActivity search = searchFromMenu();
        click(search, "Auto");
        SubCategoryActivity sub = open(search, SubCategoryActivity.class);
        click(sub, "Osobné autá");
        back(search, sub);
        waitUntil("cars", () -> shown(search).contains("Toyota Yaris"));
        return search;
    }
}
