package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.database.models.ReporterFrequencyModel;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.util.AppPrefs;

/** The start syncs the lookup tables into the database once, and not again while they are current. */
public class LookupTablesTest extends BazarTest {

    @Test
    public void startStoresTablesOnceAndKeepsTheVersion() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction(); // the database outlives a test: start from empty tables
        realm.delete(CategoryModel.class);
        realm.delete(ReporterFrequencyModel.class);
        realm.commitTransaction();

        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        launch(WelcomeActivity.class, start);
        waitUntil("lookup tables stored", () -> AppPrefs.getInstance().getAvailableLookupTablesVersion() == 3);
        assertNotNull(realm.where(CategoryModel.class).equalTo("idCategory", 101L).findFirst());
        assertFalse(realm.where(ReporterFrequencyModel.class).findAll().isEmpty()); // the last of the 12 tables

        // the next start asks for the version only
        AppPrefs.getInstance().setPrefWelcomeScreen();
        Started.next(launch(WelcomeActivity.class, start), HomeActivity.class);
        assertEquals(2, server.calls("GET lookuptables/version/"));
        assertEquals(1, server.calls("GET lookuptables/categories/\\d+/"));
    }
}
