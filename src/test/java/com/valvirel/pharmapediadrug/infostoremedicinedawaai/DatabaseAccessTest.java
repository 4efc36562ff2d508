/*
 * Checks DatabaseAccess queries against the bundled sample data: the first open leaves the
 * database file in place, then list, favourite, recent and company queries are read back. setUp
 * resets singletons, fetches the instance and opens it, tearDown closes it, and column drains a
 * cursor into a list.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {
    private Context context;
    private DatabaseAccess db;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        db = DatabaseAccess.getInstance(context);
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Reads one column of every row, and closes the cursor. */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        // A fresh cursor sits before the first row, so moveToNext both advances and reports
        // whether a row exists; an empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    /**
     * Brand names come back sorted, while generic names keep an order that isn't alphabetical.
     */
    @Test
    public void firstStartCopiesTheBundledDatabaseAndReadsIt() {
        assertTrue(context.getDatabasePath("drugdata.sqlite").isFile());
        assertArrayEquals(new String[]{"Amoxin", "Dexofen", "Feverex", "Ibufen", "Paramol", "Paramol Extra", "Pyrinol"},
                db.getMedicine());
        assertArrayEquals(new String[]{"Paracetamol", "Ibuprofen", "Amoxicillin", "Cetirizine"}, db.getDrug());
    }

    /**
     * Matching is by whole word: "Paracet" finds no brand though "Paracetamol" begins with it.
     */
    @Test
    public void brandsForDrugsMatchTheWholeWordOnly() {
        assertEquals(Arrays.asList("Ibufen"), column(db.getBrandsforDrugs("Ibuprofen"), 0));
        assertTrue(column(db.getBrandsforDrugs("Paracet"), 0).isEmpty());
    }

    /**
     * Each clear returns the number of rows it deleted and leaves the other kind untouched;
     * favourites read column 0, recents column 1.
     */
    @Test
    public void favouritesAndRecentsClearOnlyTheirOwnKind() {
        db.insertBrandfav("Paramol");
        db.insertDrugfav("Ibuprofen");
        assertEquals(1, db.clearFavBrand());
        assertTrue(column(db.getAllFavBrands(), 0).isEmpty());
        assertEquals(Arrays.asList("Ibuprofen"), column(db.getAllDrugFav(), 0));
        db.insertBrandfav("Paramol");
        assertEquals(1, db.clearFavGeneric());
        assertEquals(Arrays.asList("Paramol"), column(db.getAllFavBrands(), 0));

        db.insertBrandrecent("Paramol");
        db.insertGenericrecent("Ibuprofen");
        assertEquals(1, db.clearHistoryGeneric());
        assertEquals(Arrays.asList("Paramol"), column(db.getAllRecentBrands(), 1));
        assertTrue(column(db.getAllRecentGeneric(), 1).isEmpty());
        db.insertGenericrecent("Ibuprofen");
        assertEquals(1, db.clearHistoryBrand());
        assertTrue(column(db.getAllRecentBrands(), 1).isEmpty());
        assertEquals(Arrays.asList("Ibuprofen"), column(db.getAllRecentGeneric(), 1));
    }

    /**
     * Paramol, Ibufen, Paramol yields Ibufen then Paramol: the repeat visit neither adds a row nor
     * moves Paramol ahead.
     */
    @Test
    public void recentBrandsListEachBrandOnceNewestFirstVisitFirst() {
        db.insertBrandrecent("Paramol");
        db.insertBrandrecent("Ibufen");
        db.insertBrandrecent("Paramol");
        assertEquals(Arrays.asList("Ibufen", "Paramol"), column(db.getAllRecentBrands(), 1));
    }

    /**
     * Duplicate favourites are allowed, and one delete removes both, returning 2.
     */
    @Test
    public void deleteBrandfavRemovesEveryRowOfThatName() {
        db.insertBrandfav("Paramol");
        db.insertBrandfav("Paramol");
        db.insertBrandfav("Ibufen");
        assertEquals(2, db.deleteBrandfav("Paramol"));
        assertEquals(Arrays.asList("Ibufen"), column(db.getAllFavBrands(), 0));
    }

    /**
     * Paramol appears twice for Alpha Labs and Paracetamol, so the per-company drug query returns
     * one row per matching record, not distinct brands.
     */
    @Test
    public void companyQueries() {
        assertArrayEquals(new String[]{"Alpha Labs", "Beta Pharma", "Gamma Healthcare"}, db.getCompanynames());
        assertEquals(Arrays.asList("Amoxin", "Dexofen", "Pyrinol"), column(db.getBrandsofCompany("Gamma Healthcare"), 0));
        assertEquals(Arrays.asList("Paramol", "Paramol", "Paramol Extra"),
                column(db.getBrandsofCompanydrugs("Alpha Labs", "Paracetamol"), 0));
        assertTrue(column(db.getBrandsofCompanydrugs("Beta Pharma", "Amoxicillin"), 0).isEmpty());
    }
}
