/*
 * Drives GenericDrugInfo under Robolectric against the bundled sample data: the title and recent
 * history, the details, brands and dosage tabs, and how extra database rows change them. open
 * starts the screen for one drug and turns the pager to a page; tabView finds a tab's view through
 * its fragment class; rows and children flatten a RecyclerView or ExpandableListView into strings.
 * exec writes rows into the app's database copy before a screen reads it.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericScreensTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /**
     * Idles once after setup so the pager's fragments attach, then again after setCurrentItem so
     * the chosen page's fragment exists before tabView looks for it.
     */
    private GenericDrugInfo open(String drug, int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericDrugInfo.class)
                .putExtra("GenericName", drug);
        GenericDrugInfo activity = Robolectric.buildActivity(GenericDrugInfo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.mainviewtab)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs one statement on the app's copy of the database. */
    static void exec(String sql, Object... args) {
        // DatabaseAccess.open runs first so the database file already sits at getDatabasePath; the
        // statement then goes through a separate read-write connection that is closed at once, so
        // screens opened afterwards see the new rows.
        DatabaseAccess.getInstance(RuntimeEnvironment.getApplication()).open();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("drugdata.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /**
     * Throws AssertionError naming the tab when no fragment of that class is attached, instead of
     * returning null.
     */
    private <T extends View> T tabView(GenericDrugInfo activity, Class<?> tab, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Each row's text views joined by " | ". */
    private List<String> rows(RecyclerView rv, int... ids) {
        // Measuring and laying out at 1000 by 5000 pixels binds every row, so
        // findViewHolderForAdapterPosition finds a holder for each position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        // A list with no adapter yields an empty result instead of throwing.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // The separator is added only once the row already holds text, so an empty first
                // value puts no " | " before the second.
                row.append(row.length() > 0 ? " | " : "").append(((TextView) item.findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Drug1 is inserted twice and Drug2 to Drug30 once, 30 distinct names; opening Paracetamol
     * makes 31, and the expected 30 names without Drug1 show the oldest dropped. The limit here is
     * 30, not the 20 kept for brands.
     */
    @Test
    public void titleIsTheDrugAndRecentsKeepTheNewestThirty() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.insertGenericrecent("Drug1");
        for (int i = 1; i <= 30; i++) db.insertGenericrecent("Drug" + i);
        GenericDrugInfo activity = open("Paracetamol", 0);
        assertEquals("Paracetamol", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        db.open();
        Cursor cur = db.getAllRecentGeneric();
        List<String> names = new ArrayList<>();
        while (cur.moveToNext()) names.add(cur.getString(1));
        cur.close();
        assertEquals(30, names.size());
        assertTrue(names.contains("Paracetamol"));
        assertTrue(names.contains("Drug2"));
        assertFalse(names.contains("Drug1"));
    }

    /**
     * Six fixed titles, each paired with Paracetamol's text for that field, in this order.
     */
    @Test
    public void detailsTabPairsEachTitleWithTheDrugsText() {
        GenericDrugInfo activity = open("Paracetamol", 0);
        assertEquals(Arrays.asList(
                "Overview | A pain reliever and fever reducer.",
                "Indications | Mild to moderate pain; fever.",
                "Side Effects | Rare; skin rash.",
                "Contraindication | Severe liver disease.",
                "Warning | Overdose can damage the liver.",
                "High Risk Group | Liver disease; chronic alcohol use."),
                rows(tabView(activity, GenericDrugInfoFirstTab.class, R.id.recyclerview_main),
                        R.id.firsttv, R.id.secondtv));
    }

    /**
     * Brands holding the drug are sorted by name, with company and bracketed forms; tapping row 1
     * opens BrandInfo for Paramol.
     */
    @Test
    public void brandsTabListsBrandsWithCompanyAndFormsAndOpensBrandInfo() {
        GenericDrugInfo activity = open("Paracetamol", 1);
        RecyclerView rv = tabView(activity, GenericDrugInfoSecondTab.class, R.id.recyclerview_main);
        assertEquals(Arrays.asList(
                "Feverex | Beta Pharma | (Tablet)",
                "Paramol | Alpha Labs | (Tablet, Syrup)",
                "Paramol Extra | Alpha Labs | (Tablet)",
                "Pyrinol | Gamma Healthcare | (Tablet)"),
                rows(rv, R.id.firsttv, R.id.secondtv, R.id.availableformstv));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandInfo.class.getName(), started.getComponent().getClassName());
        assertEquals("Paramol", started.getStringExtra("BrandName"));
    }

    /**
     * A second Paramol row under another company is added; rows 3 and 4 check the brands after it
     * keep their own company and forms.
     */
    @Test
    public void brandsTabKeepsEachBrandsFormsWhenABrandIsListedTwice() {
        exec("insert into medinfo_brand (Brand, Ingredients, Dosage_form, Company) values (?, ?, ?, ?)",
                "Paramol", " Paracetamol 500mg", "Tablet", "Delta Pharma");
        GenericDrugInfo activity = open("Paracetamol", 1);
        List<String> rows = rows(tabView(activity, GenericDrugInfoSecondTab.class, R.id.recyclerview_main),
                R.id.firsttv, R.id.secondtv, R.id.availableformstv);
        assertEquals(Arrays.asList("Paramol Extra | Alpha Labs | (Tablet)", "Pyrinol | Gamma Healthcare | (Tablet)"),
                rows.subList(3, 5));
    }

    @Test
    public void brandsTabIsEmptyWhenNoBrandHoldsTheDrug() {
        // Cetirizine has no brand rows, so the list reads empty.
        GenericDrugInfo cetirizine = open("Cetirizine", 1);
        assertTrue(rows(tabView(cetirizine, GenericDrugInfoSecondTab.class, R.id.recyclerview_main),
                R.id.firsttv).isEmpty());
    }

    /**
     * Three groups in this fixed order, the first expanded. Each field prints as "Label: value", a
     * null field prints nothing (Instructions shows only for Adult), and each group ends with an
     * empty child.
     */
    @Test
    public void dosageTabGroupsRowsByAgeAndLeavesOutNullFields() {
        GenericDrugInfo activity = open("Paracetamol", 2);
        ExpandableListView list = tabView(activity, GenericDrugInfoThirdTab.class, R.id.expandablemain);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals(Arrays.asList("Adult", "Paedriatic Dosage", "Neonatal Dosage"), Arrays.asList(
                adapter.getGroup(0), adapter.getGroup(1), adapter.getGroup(2)));
        assertTrue(list.isGroupExpanded(0));
        assertEquals(Arrays.asList("Dose: 500mg to 1g", "Single Dose: 1g", "Frequency: Every 4 to 6 hours",
                "Route: Oral", "Instructions: Not more than 4g in 24 hours", ""), children(adapter, 0));
        assertEquals(Arrays.asList("Dose: 15mg/kg", "Single Dose: 300mg", "Frequency: Every 6 hours",
                "Route: Oral", ""), children(adapter, 1));
        assertEquals(Arrays.asList("Dose: 10mg/kg", "Single Dose: 30mg", "Frequency: Every 8 hours",
                "Route: Oral", ""), children(adapter, 2));
    }

    /**
     * The rows with a null age label and with "Elderly" leave the first group at six children and
     * the third empty, while the row labelled "Paedriatic Dosage (20kg)" makes the second group
     * just its non-null Dose and Route plus the trailing empty child.
     */
    @Test
    public void dosageTabSkipsRowsWithAnotherOrNoLabel() {
        exec("insert into dosage values (?, ?, ?, ?, ?, ?, ?)", "Ibuprofen", null, "1g", null, null, null, null);
        exec("insert into dosage values (?, ?, ?, ?, ?, ?, ?)", "Ibuprofen", "Elderly", "2g", null, null, null, null);
        exec("insert into dosage values (?, ?, ?, ?, ?, ?, ?)",
                "Ibuprofen", "Paedriatic Dosage (20kg)", "10mg/kg", null, null, "Oral", null);
        ExpandableListView list = tabView(open("Ibuprofen", 2), GenericDrugInfoThirdTab.class, R.id.expandablemain);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(6, adapter.getChildrenCount(0));
        assertEquals(Arrays.asList("Dose: 10mg/kg", "Route: Oral", ""), children(adapter, 1));
        assertEquals(0, adapter.getChildrenCount(2));
    }

    /** Children with the column padding squeezed to one space. */
    private List<String> children(ExpandableListAdapter adapter, int group) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            // replaceAll turns, for example, "Dose:   500mg" into "Dose: 500mg", so the expected
            // strings do not depend on the padding width.
            lines.add(((String) adapter.getChild(group, i)).replaceAll(" +", " "));
        }
        return lines;
    }
}
