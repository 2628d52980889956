/*
 * Empties the Realm category and parameter-value tables, asks LookupTables to check its version,
 * and waits until category 1702 has text. It then checks category and location lookups against the
 * synced data.
 */
package sk.evlenex.bazar.database;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;

/** The lookup tables synced from the server answer the app's Realm lookups. */
public class LookupTablesTest extends BazarTest {

    @Test
    public void syncedCatalogueAnswersCategoryAndLocationLookups() {
        Realm realm = Realm.getDefaultInstance(); // Realm data outlive a test: start empty
        realm.beginTransaction();
        realm.delete(CategoryModel.class);
        realm.delete(ParameterValueModel.class);
        realm.commitTransaction();

        new LookupTables(RuntimeEnvironment.getApplication()).checkVersion(false);
        waitUntil("the lookup tables in Realm", () -> !RealmUtils.getCategoryText(1702).isEmpty());
        assertEquals("Motocykle / Skútre", new CategoryInputData("category", 1702L, "", false).getText());
        // The parent of 1702 is 17, and 17 must return itself, so a top-level category counts as
        // its own parent here.
        assertEquals(Long.valueOf(17), RealmUtils.getParentCategory(1702));
        assertEquals(Long.valueOf(17), RealmUtils.getParentCategory(17));
        assertEquals("Rajec", new LocationInputData("location", 512L, "", 0L, false, 0).getText());
    }
}
