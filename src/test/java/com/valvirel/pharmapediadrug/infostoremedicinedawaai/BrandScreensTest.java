/*
 * Drives the brand screens under Robolectric against the bundled sample data: BrandInfo's toolbar,
 * company line, three tabs and ad slots, MultiDrugsDetails, and the About menu item. Each test
 * builds an activity with start, idles the main looper, then reads rows straight off the views;
 * list turns the ViewPager and finds that tab's fragment by its pager tag. Started screens are
 * checked through the shadow's queue of started intents.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandScreensTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /**
     * Extras come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * missing value.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            in.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, in).setup().get();
        // Runs work posted to the main thread during setup before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BrandInfo open(String brand) {
        return start(BrandInfo.class, "BrandName", brand);
    }

    /** The list of the tab at page, laid out tall enough for all rows. */
    private static RecyclerView list(BrandInfo activity, int page) {
        ((ViewPager) activity.findViewById(R.id.mainviewtab)).setCurrentItem(page);
        // Idling after setCurrentItem lets the pager attach the fragment for that page before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; page 2
        // is the third tab, whose list has its own id.
        RecyclerView rv = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + R.id.mainviewtab + ":" + page).requireView().findViewById(
                page == 2 ? R.id.recyclerviewmultidrug_main : R.id.recyclerview_main);
        // A 5000px tall layout makes the RecyclerView bind every row as a child, since
        // getChildCount only counts laid-out rows.
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static List<String> rows(RecyclerView rv, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each value is prefixed with "|" and the first one is cut off, so ids a, b give
            // "a|b"; with no ids, substring(1) would throw on the empty row.
            String row = "";
            for (int id : ids) {
                row += "|" + text(rv.getChildAt(i).findViewById(id));
            }
            rows.add(row.substring(1));
        }
        return rows;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Toolbar bar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so two calls check two starts in
        // order; with no start it returns null and the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Old0 is inserted twice and Old1 to Old19 once, 20 distinct names; opening Paramol adds a
     * 21st, and the expected 20 rows, Paramol first and Old1 last, show the oldest, Old0, dropped.
     * Column 1 holds the name.
     */
    @Test
    public void brandInfoShowsBrandAndCompanyAndKeepsTwentyRecents() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.insertBrandrecent("Old0");
        for (int i = 0; i < 20; i++) {
            db.insertBrandrecent("Old" + i);
        }
        BrandInfo activity = open("Paramol");
        assertEquals("Paramol", bar(activity).getTitle());
        assertEquals("Alpha Labs", text(activity.findViewById(R.id.companynametv)));
        db.open();
        Cursor cur = db.getAllRecentBrands();
        assertEquals(20, cur.getCount());
        cur.moveToFirst();
        assertEquals("Paramol", cur.getString(1));
        cur.moveToLast();
        assertEquals("Old1", cur.getString(1));
        cur.close();
    }

    /**
     * Rows are form, strength and a "Packing: ...    Price: ..." line with four spaces between;
     * Paramol's first row hides statustv while Pyrinol's shows it.
     */
    @Test
    public void detailsTabListsEachFormAndShowsStatusOnlyWhereZero() {
        RecyclerView rv = list(open("Paramol"), 0);
        assertEquals(asList("Tablet|Paracetamol 500mg|Packing: 10x10's    Price: 80.00",
                "Syrup|Paracetamol 120mg/5ml|Packing: 60 ml    Price: 35.00"),
                rows(rv, R.id.availableformstv, R.id.firsttv, R.id.secondtv));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.statustv).getVisibility());
        rv = list(open("Pyrinol"), 0);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.statustv).getVisibility());
    }

    /**
     * Lists each brand sharing the ingredient, Paramol itself included, sorted by name with its
     * forms in brackets; tapping row 0 starts BrandInfo for Feverex.
     */
    @Test
    public void alternateTabListsSameIngredientBrandsAndOpensOne() {
        BrandInfo activity = open("Paramol");
        RecyclerView rv = list(activity, 1);
        assertEquals(asList("Feverex|Beta Pharma|(Tablet)", "Paramol|Alpha Labs|(Tablet, Syrup)",
                "Paramol Extra|Alpha Labs|(Tablet)", "Pyrinol|Gamma Healthcare|(Tablet)"),
                rows(rv, R.id.firsttv, R.id.secondtv, R.id.availableformstv));
        rv.getChildAt(0).performClick();
        assertEquals("Feverex", next(activity, BrandInfo.class).getStringExtra("BrandName"));
    }

    /**
     * An extra Paramol row under another company is added; rows 3 and 4 check that the brands
     * after it still show only their own company and forms.
     */
    @Test
    public void alternateTabKeepsEachBrandsFormsWhenABrandIsListedTwice() {
        GenericScreensTest.exec("insert into medinfo_brand (Brand, Ingredients, Dosage_form, Company) values (?, ?, ?, ?)",
                "Paramol", " Paracetamol 500mg", "Tablet", "Delta Pharma");
        RecyclerView rv = list(open("Feverex"), 1);
        assertEquals(asList("Paramol Extra|Alpha Labs|(Tablet)", "Pyrinol|Gamma Healthcare|(Tablet)"),
                rows(rv, R.id.firsttv, R.id.secondtv, R.id.availableformstv).subList(3, 5));
    }

    /**
     * Tapping Paracetamol opens GenericDrugInfo, while Caffeine only toasts. The button label
     * joins the names with " + " but "MultiDrug" joins them with ", ", and the button stays hidden
     * for single-ingredient Paramol.
     */
    @Test
    public void incDrugsTabOpensDrugInfoOrToastsAndOffersCombination() {
        BrandInfo activity = open("Paramol Extra");
        RecyclerView rv = list(activity, 2);
        assertEquals(asList("Paracetamol", "Caffeine"), rows(rv, R.id.tvlist));
        rv.getChildAt(0).performClick();
        assertEquals("Paracetamol", next(activity, GenericDrugInfo.class).getStringExtra("GenericName"));
        rv.getChildAt(1).performClick();
        assertEquals("No data found try to search in generic drugs", ShadowToast.getTextOfLatestToast());
        View button = activity.findViewById(R.id.multidrug_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Paracetamol + Caffeine", text(button));
        button.performClick();
        Intent started = next(activity, MultiDrugsDetails.class);
        assertEquals("Paracetamol, Caffeine", started.getStringExtra("MultiDrug"));
        assertEquals("Paramol Extra", started.getStringExtra("Drug"));

        activity = open("Paramol");
        list(activity, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.multidrug_btn).getVisibility());
    }

    /**
     * Each group is paired with its first child only; the first group starts expanded and the
     * favourite item is hidden here.
     */
    @Test
    public void multiDrugsDetailsShowsTheCombinationsFourGroups() {
        MultiDrugsDetails activity = start(MultiDrugsDetails.class,
                "MultiDrug", "Paracetamol, Caffeine", "Drug", "Paramol Extra");
        assertEquals("Paracetamol, Caffeine", text(activity.findViewById(R.id.companynametv)));
        ExpandableListView groups = activity.findViewById(R.id.expandablemultidrug);
        var adapter = groups.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            shown.add(adapter.getGroup(i) + ": " + adapter.getChild(i, 0));
        }
        assertEquals(asList("Indications: Headache and fever.", "Adult Dosage: 1 to 2 tablets every 4 to 6 hours.",
                "Renal Imp Dosage: Use with caution.", "Paedriatic Dosage: Not for children under 12 years."), shown);
        assertTrue(groups.isGroupExpanded(0));
        assertFalse(bar(activity).getMenu().findItem(R.id.fav_btn).isVisible());
    }

    /**
     * The test expects the AdMob view hidden and exactly one Facebook AdView added to
     * banner_container in its place.
     */
    @Test
    public void failedAdMobBannerIsReplacedByFacebookBanner() {
        BrandInfo activity = open("Paramol");
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        ViewGroup container = activity.findViewById(R.id.banner_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    /**
     * The menu action only queues an intent; the test builds AboutUs from it, since Robolectric
     * does not launch started activities.
     */
    @Test
    public void aboutMenuOpensAboutUsShowingTheVersion() {
        BrandInfo activity = open("Paramol");
        bar(activity).getMenu().performIdentifierAction(R.id.m_about, 0);
        AboutUs about = Robolectric.buildActivity(AboutUs.class, next(activity, AboutUs.class)).setup().get();
        assertTrue(text(about.findViewById(R.id.version_tv)).contains("1.2"));
    }
}
