package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;

/** Keyword search with the whisperer, the results list and the search history. */
public class SearchJobTest extends BrowseTest {

    @Test
    public void keywordFromWhispererShowsResultsAndIsKeptInHistory() {
        SearchActivity search = searchFromHome();
        EditText field = search.findViewById(R.id.search_field_EditText);
        field.setText("octavia");
        waitUntil("suggestions", () -> shown(search).contains("vo všetkých inzerátoch"));
        assertTrue(shown(search).contains("Osobné autá")); // category suggested from the lookup tables
        click(search, "octavia");
        later(1000);
        waitUntil("results", () -> shown(search).contains("Škoda Octavia 1.9 TDI Elegance"));
        assertFalse(shown(search).contains("Volkswagen Golf"));

        search.findViewById(R.id.clear_cross_button).performClick();
        later(500);
        field.requestFocus();
        later(500);
        waitUntil("history", () -> shown(search).contains("Naposledy hľadané\noctavia"));
        click(search, "octavia");
        later(1000);
        waitUntil("results again", () -> shown(search).contains("Škoda Octavia 1.9 TDI Elegance"));
    }

    /** A word that the server knows from a single ad title is suggested with that title. */
    @Test
    public void aSingleKeywordOfTheServerIsSuggested() {
        SearchActivity search = searchFromHome();
        ((EditText) search.findViewById(R.id.search_field_EditText)).setText("yaris");
        waitUntil("the server's keyword", () -> shown(search).contains("toyota yaris 1.33 vvt-i"));
    }

    /** In the list view a highlighted ad shows its other photos as thumbnails. */
    @Test
    public void highlightedAdInTheListViewShowsItsThumbnails() {
        SearchActivity search = results("toyota", "Toyota Yaris 1.33 VVT-i");
        search.findViewById(R.id.change_layout_button).performClick();
        later(500);
        ViewGroup list = search.findViewById(R.id.advanced_recyclerview);
        waitUntil("the list view", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.thumbnails_container) != null);
        assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.thumbnails_container)).getChildCount());
    }
}
