/*
 * Picks a category and a sub-category from the advanced search form. It checks that the form shows
 * both levels of the pick and that its search returns only ads of that category.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.evlenex.bazar.interaction.adsList.search.AdvancedSearchActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.categories.ChooseCategoryActivity;

/** The category picker with its sub-categories (category web links: shell.StartTest). */
public class CategoriesJobTest extends BrowseTest {

    @Test
    public void categoryPickedInTheSearchFormRebuildsTheFormAndFindsItsAds() {
        SearchActivity search = searchFromMenu();
        AdvancedSearchActivity form = advancedForm(search);
        click(form, "Všetky kategórie");
        ChooseCategoryActivity choose = open(form, ChooseCategoryActivity.class);
        click(choose, "Reality");
        click(choose, "Byty");
        // back delivers the picker's result to the form, which must then label itself with both
        // levels.
        back(form, choose);
        assertTrue(shown(form).contains("Reality / Byty"));
        click(form, "Zobraziť inzeráty");
        back(search, form);
        waitUntil("flats", () -> shown(search).contains("Predám 2-izbový byt v centre Žiliny"));
        assertTrue(shown(search).contains("Prenájom garzónky v Petržalke"));
        // A car from the earlier, unfiltered list must be gone.
        assertFalse(shown(search).contains("Škoda Octavia"));
    }
}
